// Stands in for libthrift's TException under the name the Thrift code in app/device calls.
package q9;

public class f_2 extends org.apache.thrift.TException {
  public f_2(Throwable cause) {
    super(cause);
  }
}
