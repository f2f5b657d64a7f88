// Stands in for libthrift's TTransportException: carries any libthrift failure met through r2.l_2.
package t9;

public class e_2 extends q9.f_2 {
  public e_2(Throwable cause) {
    super(cause);
  }
}
