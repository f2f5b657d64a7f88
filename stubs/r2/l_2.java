// Stands in for libthrift's TProtocol under the names app/device calls; hands each call on to a
// real libthrift protocol and carries any failure as t9.e_2.
package r2;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolDecorator;
import org.apache.thrift.protocol.TStruct;
import r9.c_2;
import r9.e_2;
import r9.g;

public class l_2 extends TProtocolDecorator {
  public final t9.d_2 b;

  public l_2(TProtocol real) {
    super(real);
    b = new t9.d_2(real.getTransport());
  }

  public final void M(g m) throws t9.e_2 { try { writeMessageBegin(new TMessage(m.a, m.b, m.c)); } catch (TException e) { throw new t9.e_2(e); } }
  public final void N() throws t9.e_2 { try { writeMessageEnd(); } catch (TException e) { throw new t9.e_2(e); } }
  public final void P() throws t9.e_2 { try { writeStructBegin(new TStruct()); } catch (TException e) { throw new t9.e_2(e); } }
  public final void Q() throws t9.e_2 { try { writeStructEnd(); } catch (TException e) { throw new t9.e_2(e); } }
  public final void C(c_2 f) throws t9.e_2 { try { writeFieldBegin(f); } catch (TException e) { throw new t9.e_2(e); } }
  public final void D() throws t9.e_2 { try { writeFieldEnd(); } catch (TException e) { throw new t9.e_2(e); } }
  public final void E() throws t9.e_2 { try { writeFieldStop(); } catch (TException e) { throw new t9.e_2(e); } }
  public final void B(boolean v) throws t9.e_2 { try { writeBool(v); } catch (TException e) { throw new t9.e_2(e); } }
  public final void O(String v) throws t9.e_2 { try { writeString(v); } catch (TException e) { throw new t9.e_2(e); } }
  public final void I(e_2 l) throws t9.e_2 { try { writeListBegin(new TList(l.a, l.b)); } catch (TException e) { throw new t9.e_2(e); } }
  public final void J() throws t9.e_2 { try { writeListEnd(); } catch (TException e) { throw new t9.e_2(e); } }

  public final g u() throws t9.e_2 {
    try {
      TMessage m = readMessageBegin();
      return new g(m.type, m.seqid, m.name);
    } catch (TException e) {
      throw new t9.e_2(e);
    }
  }

  public final c_2 l() throws t9.e_2 {
    try {
      TField f = readFieldBegin();
      return new c_2(f.type, f.id);
    } catch (TException e) {
      throw new t9.e_2(e);
    }
  }

  public final e_2 q() throws t9.e_2 {
    try {
      TList l = readListBegin();
      return new e_2(l.elemType, l.size);
    } catch (TException e) {
      throw new t9.e_2(e);
    }
  }

  public final void v() throws t9.e_2 { try { readMessageEnd(); } catch (TException e) { throw new t9.e_2(e); } }
  public final void z() throws t9.e_2 { try { readStructBegin(); } catch (TException e) { throw new t9.e_2(e); } }
  public final void A() throws t9.e_2 { try { readStructEnd(); } catch (TException e) { throw new t9.e_2(e); } }
  public final void m() throws t9.e_2 { try { readFieldEnd(); } catch (TException e) { throw new t9.e_2(e); } }
  public final void r() throws t9.e_2 { try { readListEnd(); } catch (TException e) { throw new t9.e_2(e); } }
  public final String y() throws t9.e_2 { try { return readString(); } catch (TException e) { throw new t9.e_2(e); } }
  public final int o() throws t9.e_2 { try { return readI32(); } catch (TException e) { throw new t9.e_2(e); } }
  public final short n() throws t9.e_2 { try { return readI16(); } catch (TException e) { throw new t9.e_2(e); } }
}
