// Stands in for libthrift's TException under the name Device.read/write declare.
package app.base;

public class ProtocolException extends org.apache.thrift.TException {
  public ProtocolException(Throwable cause) {
    super(cause);
  }
}
