// Stands in for libthrift's TField: a = type, b = id.
package r9;

import org.apache.thrift.protocol.TField;

public final class c_2 extends TField {
  public final byte a;
  public final short b;

  public c_2(byte type, short id) {
    super("", type, id);
    a = type;
    b = id;
  }
}
