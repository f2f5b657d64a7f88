// Stands in for libthrift's TProtocolUtil.skip under the name Device uses.
package app.util;

import app.base.ProtocolException;
import app.codec.Protocol;
import org.apache.thrift.protocol.TProtocolUtil;

public final class SkipHelper {
  public static void skip(Protocol p, byte type) throws ProtocolException {
    try {
      TProtocolUtil.skip(p, type);
    } catch (org.apache.thrift.TException e) {
      throw new ProtocolException(e);
    }
  }
}
