/*
 * Serialises a device together with its list of services as a Thrift struct. read walks the field
 * headers until STOP, replaces device or services when both id and type match, and skips anything
 * else. write emits only the non-null fields, writes the list as STRUCT elements, then writes the
 * stop marker.
 */
package app.device;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * A device (field 1) with the services it offers (field 2, a list of ServiceDescription).
 */
public final class DeviceServices implements Serializable {
  public static final TField deviceField = new TField("", TType.STRUCT, (short) 1);

  public static final TField servicesField = new TField("", TType.LIST, (short) 2);

  public Device device;

  public List<ServiceDescription> services;

  public DeviceServices() {
  }

  public final void read(TProtocol iprot) throws IOException, TException {
    iprot.readStructBegin();
    while (true) {
      TField field = iprot.readFieldBegin();
      if (field.type == TType.STOP) {
        iprot.readStructEnd();
        return;
      }
      if (field.id == 1 && field.type == TType.STRUCT) {
        device = new Device();
        device.read(iprot);
      } else if (field.id == 2 && field.type == TType.LIST) {
        TList list = iprot.readListBegin();
        // Sized from the list header: a header of size 3 leads to three ServiceDescription reads,
        // in wire order.
        services = new ArrayList<>(list.size);
        for (int i = 0; i < list.size; i++) {
          ServiceDescription service = new ServiceDescription();
          service.read(iprot);
          services.add(service);
        }
        iprot.readListEnd();
      } else {
        TProtocolUtil.skip(iprot, field.type);
      }
      iprot.readFieldEnd();
    }
  }

  public final void write(TProtocol oprot) throws TException {
    oprot.writeStructBegin(new TStruct());
    if (device != null) {
      oprot.writeFieldBegin(deviceField);
      device.write(oprot);
      oprot.writeFieldEnd();
    }
    // A null list is left out, while an empty list is written with size 0, so a reader can tell
    // the two apart.
    if (services != null) {
      oprot.writeFieldBegin(servicesField);
      // The declared size must match the number of elements written, and every element must be
      // non-null, because each element writes itself.
      oprot.writeListBegin(new TList(TType.STRUCT, services.size()));
      for (ServiceDescription service : services) {
        service.write(oprot);
      }
      oprot.writeListEnd();
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }
}
