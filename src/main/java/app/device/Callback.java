/*
 * Reads and writes a Thrift struct that names a device and one of its services. read loops over
 * field headers until STOP and builds a fresh Device or ServiceDescription for each matching
 * field. write emits only the non-null fields, then the stop marker.
 */
package app.device;

import java.io.IOException;
import java.io.Serializable;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Where to call back: a device (field 1) and one of its services (field 2).
 */
public final class Callback implements Serializable {
  public static final TField deviceField = new TField("", TType.STRUCT, (short) 1);

  public static final TField serviceField = new TField("", TType.STRUCT, (short) 2);

  public Device device;

  public ServiceDescription service;

  public Callback() {
  }

  public final void read(TProtocol iprot) throws IOException, TException {
    iprot.readStructBegin();
    while (true) {
      TField field = iprot.readFieldBegin();
      if (field.type == TType.STOP) {
        iprot.readStructEnd();
        return;
      }
      // A field is taken only when both its id and its type match; an id of 1 with another type is
      // skipped like an unknown field, and device stays as it was.
      if (field.id == 1 && field.type == TType.STRUCT) {
        device = new Device();
        device.read(iprot);
      } else if (field.id == 2 && field.type == TType.STRUCT) {
        service = new ServiceDescription();
        service.read(iprot);
      } else {
        TProtocolUtil.skip(iprot, field.type);
      }
      iprot.readFieldEnd();
    }
  }

  public final void write(TProtocol oprot) throws TException {
    oprot.writeStructBegin(new TStruct());
    // A null device is left out entirely, so the reader on the other side keeps its device null.
    if (device != null) {
      oprot.writeFieldBegin(deviceField);
      device.write(oprot);
      oprot.writeFieldEnd();
    }
    if (service != null) {
      oprot.writeFieldBegin(serviceField);
      service.write(oprot);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }
}
