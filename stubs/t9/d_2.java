// Stands in for libthrift's TTransport as the Thrift code in app/device flushes it.
package t9;

import org.apache.thrift.transport.TTransport;

public final class d_2 {
  public final TTransport transport;

  public d_2(TTransport transport) {
    this.transport = transport;
  }

  public final void c() throws e_2 {
    try {
      transport.flush();
    } catch (org.apache.thrift.TException e) {
      throw new e_2(e);
    }
  }
}
