// Stands in for libthrift's TMessage: a = name, b = type (1 call, 2 reply, 3 exception), c = seqid.
package r9;

public final class g {
  public final String a;
  public final byte b;
  public final int c;

  public g(byte type, int seqid, String name) {
    a = name;
    b = type;
    c = seqid;
  }
}
