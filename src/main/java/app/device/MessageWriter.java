/*
 * Call only after every argument field is written; the three closing writes must stay in this
 * order.
 */
package app.device;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;

/**
 * Ends a request after its last argument: field stop, struct end, message end.
 */
public final class MessageWriter {
  public static void endMessage(TProtocol oprot) throws TException {
    oprot.writeFieldStop();
    oprot.writeStructEnd();
    oprot.writeMessageEnd();
  }
}
