// Stands in for libthrift's TProtocolException (named in a throws clause of app/device).
package r9;

public class h_2 extends q9.f_2 {
  public h_2(Throwable cause) {
    super(cause);
  }
}
