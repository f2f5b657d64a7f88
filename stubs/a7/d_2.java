// Stands in for libthrift's TProtocolUtil.skip under the name app/device calls.
package a7;

import org.apache.thrift.protocol.TProtocolUtil;

public final class d_2 {
  public static void j(r2.l_2 p, byte type) throws t9.e_2 {
    try {
      TProtocolUtil.skip(p, type);
    } catch (org.apache.thrift.TException e) {
      throw new t9.e_2(e);
    }
  }
}
