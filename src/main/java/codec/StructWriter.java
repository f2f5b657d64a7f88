/*
 * Emits the wire form of a struct with no fields. The field stop must come before the struct end,
 * because a reader keeps reading fields until it meets the stop.
 */
package codec;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;

/**
 * Writes a struct with no fields: struct begin, field stop, struct end.
 */
public final class StructWriter {
  public static void writeEmpty(TProtocol oprot) throws TException {
    oprot.writeStructBegin(new TStruct());
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }
}
