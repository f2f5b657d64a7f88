// Stands in for libthrift's TProtocol under the renamed methods Device calls; hands each call on
// to a real libthrift protocol and carries any failure as ProtocolException.
package app.codec;

import app.base.ProtocolException;
import app.schema.FieldHeader;
import app.schema.MapHeader;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolDecorator;
import org.apache.thrift.protocol.TStruct;

public class Protocol extends TProtocolDecorator {
  public Protocol(TProtocol real) {
    super(real);
  }

  public final FieldHeader readNumber() throws ProtocolException {
    try {
      TField f = readFieldBegin();
      return new FieldHeader(f.type, f.id);
    } catch (TException e) {
      throw new ProtocolException(e);
    }
  }

  public final MapHeader readStringSpan() throws ProtocolException {
    try {
      TMap m = readMapBegin();
      return new MapHeader(m.keyType, m.valueType, m.size);
    } catch (TException e) {
      throw new ProtocolException(e);
    }
  }

  public final void nextToken() throws ProtocolException { try { readStructBegin(); } catch (TException e) { throw new ProtocolException(e); } }
  public final void skipValue() throws ProtocolException { try { readStructEnd(); } catch (TException e) { throw new ProtocolException(e); } }
  public final void nextNull() throws ProtocolException { try { readFieldEnd(); } catch (TException e) { throw new ProtocolException(e); } }
  public final void skipValue2() throws ProtocolException { try { readMapEnd(); } catch (TException e) { throw new ProtocolException(e); } }
  public final String nextName() throws ProtocolException { try { return readString(); } catch (TException e) { throw new ProtocolException(e); } }
  public final int readInt() throws ProtocolException { try { return readI32(); } catch (TException e) { throw new ProtocolException(e); } }
  public final short readShort() throws ProtocolException { try { return readI16(); } catch (TException e) { throw new ProtocolException(e); } }
  public final void flush() throws ProtocolException { try { writeStructBegin(new TStruct()); } catch (TException e) { throw new ProtocolException(e); } }
  public final void close() throws ProtocolException { try { writeStructEnd(); } catch (TException e) { throw new ProtocolException(e); } }
  public final void writeValue(FieldHeader f) throws ProtocolException { try { writeFieldBegin(f); } catch (TException e) { throw new ProtocolException(e); } }
  public final void beginArray() throws ProtocolException { try { writeFieldEnd(); } catch (TException e) { throw new ProtocolException(e); } }
  public final void endArray() throws ProtocolException { try { writeFieldStop(); } catch (TException e) { throw new ProtocolException(e); } }
  public final void writeName(String v) throws ProtocolException { try { writeString(v); } catch (TException e) { throw new ProtocolException(e); } }
  public final void writeInt(int v) throws ProtocolException { try { writeI32(v); } catch (TException e) { throw new ProtocolException(e); } }
  public final void writeShort(short v) throws ProtocolException { try { writeI16(v); } catch (TException e) { throw new ProtocolException(e); } }
  public final void writeMapHeader(MapHeader m) throws ProtocolException { try { writeMapBegin(new TMap(m.keyType, m.valueType, m.size)); } catch (TException e) { throw new ProtocolException(e); } }
  public final void endObject() throws ProtocolException { try { writeMapEnd(); } catch (TException e) { throw new ProtocolException(e); } }
}
