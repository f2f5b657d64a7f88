/*
 * A Thrift struct for one service. read fills sid and friendlyName from matching STRING fields
 * until STOP. write emits each of them only when it is non-null, then the stop marker.
 */
package app.device;

import java.io.Serializable;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Description of one service: its sid (field 1) and friendlyName (field 2). read skips any other
 * field.
 */
public final class ServiceDescription implements Serializable {
  public static final TField sidField = new TField("", TType.STRING, (short) 1);

  public static final TField friendlyNameField = new TField("", TType.STRING, (short) 2);

  public String sid;

  public String friendlyName;

  public ServiceDescription() {
  }

  public final void read(TProtocol iprot) throws TException {
    iprot.readStructBegin();
    while (true) {
      TField field = iprot.readFieldBegin();
      if (field.type == TType.STOP) {
        iprot.readStructEnd();
        return;
      }
      // Both id and type must match; an id of 1 that is not a STRING is skipped, and sid keeps its
      // previous value.
      if (field.id == 1 && field.type == TType.STRING) {
        sid = iprot.readString();
      } else if (field.id == 2 && field.type == TType.STRING) {
        friendlyName = iprot.readString();
      } else {
        TProtocolUtil.skip(iprot, field.type);
      }
      // readFieldEnd follows every field, whether it was read or skipped, before the next header
      // is read.
      iprot.readFieldEnd();
    }
  }

  public final void write(TProtocol oprot) throws TException {
    oprot.writeStructBegin(new TStruct());
    // A null sid is left out, so the reader's sid stays null.
    if (sid != null) {
      oprot.writeFieldBegin(sidField);
      oprot.writeString(sid);
      oprot.writeFieldEnd();
    }
    if (friendlyName != null) {
      oprot.writeFieldBegin(friendlyNameField);
      oprot.writeString(friendlyName);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }
}
