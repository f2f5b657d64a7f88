/*
 * Holds one summary record decoded from a Thrift struct: two strings and three numeric fields.
 * presentFlags records which numeric fields were set, since a primitive cannot be null. Values
 * arrive either through the full constructor, which marks all three flags, or through read, which
 * sets a flag only when it decodes that field.
 */
package app.device;

import java.io.IOException;
import java.io.Serializable;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;

/**
 * Field ids run 1 to 5. read accepts a field only when its type matches the descriptor here and
 * passes any mismatch to TProtocolUtil.skip.
 */
public final class DeviceSummary implements Serializable {
  public static final TField serviceNameField = new TField("", TType.STRING, (short) 1);

  public static final TField serviceIdField = new TField("", TType.STRING, (short) 2);

  public static final TField statusField = new TField("", TType.I32, (short) 3);

  public static final TField categoryField = new TField("", TType.I16, (short) 4);

  public static final TField versionField = new TField("", TType.I32, (short) 5);

  /**
   * serviceName and serviceId have no flag. Null means neither the constructor nor read has set
   * them.
   */
  public String serviceName;

  public String serviceId;

  public int status;

  public short category;

  public int version;

  // Marks which of status, category and version have been set.
  public final boolean[] presentFlags = new boolean[3];

  public DeviceSummary() {
  }

  public DeviceSummary(String serviceName, String serviceId, int status, short category, int version) {
    this.serviceName = serviceName;
    this.serviceId = serviceId;
    this.status = status;
    // Flag indices: 0 is status, 1 is category and 2 is version, matching field ids 3, 4 and 5.
    presentFlags[0] = true;
    this.category = category;
    presentFlags[1] = true;
    this.version = version;
    presentFlags[2] = true;
  }

  /**
   * Flags are only ever set to true, never cleared, so reading into a used instance keeps earlier
   * values and flags for any field the new struct lacks. A repeated field id overwrites the
   * earlier value.
   */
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
      // Example: field 3 sent as I16 goes to skip, leaving status at 0 and presentFlags[0] false.
      if (fieldId != 1) {
        if (fieldId != 2) {
          if (fieldId != 3) {
            if (fieldId != 4) {
              if (fieldId == 5 && type == TType.I32) {
                version = iprot.readI32();
                presentFlags[2] = true;
              } else {
                TProtocolUtil.skip(iprot, type);
              }
            } else if (type == TType.I16) {
              category = iprot.readI16();
              presentFlags[1] = true;
            } else {
              TProtocolUtil.skip(iprot, type);
            }
          } else if (type == TType.I32) {
            status = iprot.readI32();
            presentFlags[0] = true;
          } else {
            TProtocolUtil.skip(iprot, type);
          }
        } else if (type == TType.STRING) {
          serviceId = iprot.readString();
        } else {
          TProtocolUtil.skip(iprot, type);
        }
      } else if (type == TType.STRING) {
        serviceName = iprot.readString();
      } else {
        TProtocolUtil.skip(iprot, type);
      }
      iprot.readFieldEnd();
    }
  }
}
