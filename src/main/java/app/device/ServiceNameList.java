/*
 * Decodes a struct made of one ServiceDescription (field 1, STRUCT) and a list of names (field 2,
 * LIST). It has the same wire shape and reading rules as ServiceIdList, and mismatched or unknown
 * fields are skipped.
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
import org.apache.thrift.protocol.TType;

public final class ServiceNameList implements Serializable {
  public static final TField serviceField = new TField("", TType.STRUCT, (short) 1);

  public static final TField namesField = new TField("", TType.LIST, (short) 2);

  public ServiceDescription service;

  /**
   * Null until a LIST field 2 is read. A repeated field 2 replaces the whole list rather than
   * appending to it.
   */
  public List<String> names;

  public ServiceNameList() {
  }

  public final void read(TProtocol iprot) throws IOException, TException {
    iprot.readStructBegin();
    while (true) {
      TField field = iprot.readFieldBegin();
      byte type = field.type;
      if (type == TType.STOP) {
        iprot.readStructEnd();
        return;
      }
      short fieldId = field.id;
      if (fieldId != 1) {
        if (fieldId == 2 && type == TType.LIST) {
          TList list = iprot.readListBegin();
          // Capacity comes from the size in the header, so the list is sized once before
          // readString fills it.
          names = new ArrayList<>(list.size);
          for (int i = 0; i < list.size; i++) {
            String name = iprot.readString();
            names.add(name);
          }
          iprot.readListEnd();
        } else {
          TProtocolUtil.skip(iprot, type);
        }
      } else if (type == TType.STRUCT) {
        service = new ServiceDescription();
        service.read(iprot);
      } else {
        TProtocolUtil.skip(iprot, type);
      }
      // readFieldEnd follows every field, whether it was read or skipped.
      iprot.readFieldEnd();
    }
  }
}
