// Stands in for libthrift's TList header: a = element type, b = size.
package r9;

public final class e_2 {
  public final byte a;
  public final int b;

  public e_2(byte elemType, int size) {
    a = elemType;
    b = size;
  }
}
