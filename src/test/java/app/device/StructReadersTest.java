/*
 * Writes peer structs by hand through one protocol and reads them through another over the same
 * memory buffer, so whatever peer writes is what in reads. Each test ends by checking the buffer
 * is empty, which proves the reader consumed the whole struct up to its stop byte.
 */
package app.device;

import static org.junit.Assert.*;

import java.util.List;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TMemoryBuffer;
import org.junit.Test;

public class StructReadersTest {
  private final TMemoryBuffer buf = new TMemoryBuffer(64);
  private final TBinaryProtocol peer = new TBinaryProtocol(buf);
  private final TBinaryProtocol in = new TBinaryProtocol(buf);

  private void field(byte type, int id) throws Exception {
    peer.writeFieldBegin(new TField("", type, (short) id));
  }

  private void string(int id, String value) throws Exception {
    field(TType.STRING, id);
    peer.writeString(value);
  }

  // A struct with a service at field 1, a list of strings at field 2 and an unknown field 7.
  private void writeServiceList() throws Exception {
    // TBinaryProtocol writes nothing for struct begin or end, so the two field stops alone close
    // the nested and outer structs.
    peer.writeStructBegin(new TStruct());
    field(TType.STRUCT, 1);
    string(1, "sid-a");
    string(2, "Photos");
    string(3, "unknown");
    peer.writeFieldStop();
    field(TType.LIST, 2);
    peer.writeListBegin(new TList(TType.STRING, 2));
    peer.writeString("a");
    peer.writeString("b");
    string(7, "unknown");
    peer.writeFieldStop();
  }

  @Test
  public void deviceSummaryReadsPeerStruct() throws Exception {
    string(1, "cast");
    string(2, "id-1");
    field(TType.I32, 3);
    peer.writeI32(1);
    field(TType.I16, 4);
    peer.writeI16((short) 2);
    // Field 5 arrives with the wrong type and is skipped, so presentFlags[2] must stay false.
    field(TType.STRING, 5);
    peer.writeString("mistyped");
    peer.writeFieldStop();
    DeviceSummary summary = new DeviceSummary();
    summary.read(in);
    assertEquals("cast", summary.serviceName);
    assertEquals("id-1", summary.serviceId);
    assertEquals(1, summary.status);
    assertEquals(2, summary.category);
    assertFalse(summary.presentFlags[2]);
    assertEquals(0, buf.read(new byte[1], 0, 1));
  }

  @Test
  public void serviceListsReadPeerStruct() throws Exception {
    writeServiceList();
    // The same bytes are written twice. One copy is read as ServiceIdList and the next as
    // ServiceNameList, showing that both use the same wire shape.
    writeServiceList();
    ServiceIdList ids = new ServiceIdList();
    ids.read(in);
    ServiceNameList names = new ServiceNameList();
    names.read(in);
    assertEquals("sid-a", ids.service.sid);
    assertEquals(List.of("a", "b"), ids.ids);
    assertEquals("Photos", names.service.friendlyName);
    assertEquals(List.of("a", "b"), names.names);
    assertEquals(0, buf.read(new byte[1], 0, 1));
  }

  @Test
  public void voidResultSkipsStructAndWritesEmptyOne() throws Exception {
    writeServiceList();
    peer.writeString("next");
    // VoidResult's read skips the whole struct, nested struct and list included, and leaves the
    // following "next" string unread.
    new VoidResult(2).read(in);
    assertEquals("next", in.readString());
    // Written through in, since both protocols share the buffer. peer then reads it back as a
    // struct whose first field is the stop, that is, an empty struct.
    new VoidResult(0).write(in);
    peer.readStructBegin();
    assertEquals(TType.STOP, peer.readFieldBegin().type);
    assertEquals(0, buf.read(new byte[1], 0, 1));
  }
}
