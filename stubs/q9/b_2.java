// Stands in for libthrift's TApplicationException; a(p) reads one from the wire.
package q9;

import org.apache.thrift.TApplicationException;

public class b_2 extends TApplicationException {
  public b_2(int type, String message) {
    super(type, message);
  }

  public static b_2 a(r2.l_2 p) throws t9.e_2 {
    try {
      TApplicationException e = TApplicationException.read(p);
      return new b_2(e.getType(), e.getMessage());
    } catch (org.apache.thrift.TException e) {
      throw new t9.e_2(e);
    }
  }
}
