/*
 * Reads or writes the empty struct of a call that returns nothing. RegisterListenerResult,
 * ServicesFoundResult and ServicesLostResult each build one with their own variant and pass their
 * read to it. read consumes the struct up to its field stop and drops any field it meets; write
 * sends an empty struct through StructWriter.writeEmpty.
 */
package app.device;

import codec.StructWriter;
import java.io.IOException;
import java.io.Serializable;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;

/**
 * The variant never changes behaviour: every case of read and write is identical.
 */
public final class VoidResult implements Serializable {
  public final int variant;

  public VoidResult(int variant) {
    this.variant = variant;
  }

  // Reads and discards an empty struct.
  public final void read(TProtocol iprot) throws IOException, TException {
    // Variant 3 and negative values fall through to default, which reads the same way.
    switch (variant) {
      // Each case returns from inside its loop once STOP is read, so control never falls through
      // into the next case.
      case 0:
        {
          iprot.readStructBegin();
          while (true) {
            // Only the type is kept, because the field is skipped by type; TProtocolUtil.skip
            // consumes a nested struct or list whole.
            byte type = iprot.readFieldBegin().type;
            if (type == TType.STOP) {
              iprot.readStructEnd();
              return;
            }
            // Every field goes to TProtocolUtil.skip whatever its id, and only a STOP header ends
            // the loop.
            TProtocolUtil.skip(iprot, type);
            iprot.readFieldEnd();
          }
        }
      case 1:
        {
          iprot.readStructBegin();
          while (true) {
            byte type = iprot.readFieldBegin().type;
            if (type == TType.STOP) {
              iprot.readStructEnd();
              return;
            }
            TProtocolUtil.skip(iprot, type);
            iprot.readFieldEnd();
          }
        }
      case 2:
        {
          iprot.readStructBegin();
          while (true) {
            byte type = iprot.readFieldBegin().type;
            if (type == TType.STOP) {
              iprot.readStructEnd();
              return;
            }
            TProtocolUtil.skip(iprot, type);
            iprot.readFieldEnd();
          }
        }
      default:
        {
          iprot.readStructBegin();
          while (true) {
            byte type = iprot.readFieldBegin().type;
            if (type == TType.STOP) {
              iprot.readStructEnd();
              return;
            }
            TProtocolUtil.skip(iprot, type);
            iprot.readFieldEnd();
          }
        }
    }
  }

  public final void write(TProtocol oprot) throws TException {
    // Every branch returns right after writing, so no case runs on into the next one.
    switch (variant) {
      case 0:
        StructWriter.writeEmpty(oprot);
        return;
      case 1:
        StructWriter.writeEmpty(oprot);
        return;
      case 2:
        StructWriter.writeEmpty(oprot);
        return;
      case 3:
        StructWriter.writeEmpty(oprot);
        return;
      default:
        StructWriter.writeEmpty(oprot);
        return;
    }
  }
}
