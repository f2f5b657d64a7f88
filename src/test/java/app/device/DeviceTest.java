/*
 * Checks Device against the binary protocol and against its own equals, copy constructor and
 * toString. sample fills every field, including nested DeviceExInfo and DeviceExInfoExtra and one
 * Route under inet, so a round trip exercises each nested type. roundTrip writes into a memory
 * buffer and reads a new Device back from the same buffer.
 */
package app.device;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TMemoryBuffer;
import org.junit.Test;

public class DeviceTest {
  static Device sample() {
    Device d = new Device();
    d.friendlyName = "Living room";
    d.uuid = "uuid-1";
    d.setDeviceType(3);
    d.exInfo = new DeviceExInfo();
    d.exInfo.friendlyName = "TV";
    d.exInfo.uuid = "ex-1";
    d.exInfo.serialNumber = "SN1";
    d.exInfo.firmwareVersion = "1.0";
    d.exInfo.hardwareVersion = "hw2";
    d.exInfo.vendor = "ACME";
    d.exInfo.extra = new DeviceExInfoExtra();
    d.exInfo.extra.version = 7;
    // Wrapped in a HashMap because Map.of is immutable, and copyIsDeep must be able to change a
    // copy's map.
    d.exInfo.extra.properties = new HashMap<>(Map.of("k", "v"));
    Route route = new Route();
    route.destination = "10.0.0.0";
    route.gateway = "10.0.0.1";
    route.netmask = "255.0.0.0";
    route.interfaceName = "wlan0";
    route.metric = 5;
    route.setFlags[0] = true;
    d.putRoute(route, "inet");
    d.accountHint = "acc";
    d.familyHint = "fam";
    d.cdsId = "cds";
    d.setExtProtocolVersion(2);
    return d;
  }

  static Device roundTrip(Device d) throws Exception {
    TMemoryBuffer buf = new TMemoryBuffer(64);
    d.write(new TBinaryProtocol(buf));
    Device back = new Device();
    back.read(new TBinaryProtocol(buf));
    return back;
  }

  @Test
  public void writtenDeviceReadsBackEqual() throws Exception {
    Device d = sample();
    Device back = roundTrip(d);
    // Equality reaches into nested structs: changing one route's metric after the round trip makes
    // the two unequal.
    assertTrue(back.deepEquals(d));
    assertEquals(d, back);
    assertEquals(d.hashCode(), back.hashCode());
    assertEquals("wlan0", back.routes.get("inet").interfaceName);
    assertEquals("v", back.exInfo.extra.properties.get("k"));
    back.routes.get("inet").metric = 6;
    assertNotEquals(d, back);
  }

  @Test
  public void unknownAndMistypedFieldsAreSkipped() throws Exception {
    TMemoryBuffer buf = new TMemoryBuffer(64);
    TBinaryProtocol p = new TBinaryProtocol(buf);
    p.writeStructBegin(new TStruct());
    // Field 1 is sent as an i32, which the reader skips, so friendlyName stays null. Field 42 is
    // unknown and field 3 arrives as a string; both are skipped too, and only field 2 lands.
    p.writeFieldBegin(new TField("", TType.I32, (short) 1));
    p.writeI32(5);
    p.writeFieldBegin(new TField("", TType.STRING, (short) 42));
    p.writeString("unknown");
    p.writeFieldBegin(new TField("", TType.STRING, (short) 3));
    p.writeString("mistyped");
    p.writeFieldBegin(new TField("", TType.STRING, (short) 2));
    p.writeString("u");
    p.writeFieldStop();
    Device d = new Device();
    d.read(p);
    assertNull(d.friendlyName);
    assertEquals("u", d.uuid);
    // The first isset bit stays clear because the mistyped field 3 was skipped, not read.
    assertFalse(d.__isset_bitfield[0]);
    // A zero-byte read shows the reader consumed everything, the stop byte included.
    assertEquals(0, buf.read(new byte[1], 0, 1));
  }

  @Test
  public void copyIsDeep() {
    Device d = sample();
    Device copy = new Device(d);
    assertEquals(d, copy);
    // Only the copy's route, exInfo and properties map change; d must still equal a fresh sample.
    copy.routes.get("inet").gateway = "10.0.0.254";
    copy.exInfo.vendor = "Other";
    copy.exInfo.extra.properties.put("k", "w");
    assertEquals(sample(), d);
  }

  @Test
  public void toStringRoutesAndSetters() throws Exception {
    Device d = new Device();
    d.friendlyName = "A";
    assertEquals(0, d.routeCount());
    d.putRoute(new Route(), "inet");
    // Routes are keyed by name, so the second inet put replaces the first: three puts give two
    // routes.
    d.putRoute(new Route(), "inet");
    d.putRoute(new Route(), "bt");
    assertEquals(2, d.routeCount());
    d.routes = null;
    // A direct assignment sets no isset flag, so toString omits the value and the round trip reads
    // it back as 0.
    d.extProtocolVersion = 4;
    assertEquals("Device(friendlyName:A, uuid:null, deviceType:0)", d.toString());
    assertEquals(0, roundTrip(d).extProtocolVersion);
    d.setExtProtocolVersion(4);
    d.setDeviceType(9);
    d.cdsId = "c";
    // cdsId and extProtocolVersion print only once set. friendlyName, uuid and deviceType print
    // even as null or 0, and the null routes map is left out.
    assertEquals("Device(friendlyName:A, uuid:null, deviceType:9, cdsId:c, extProtocolVersion:4)", d.toString());
    Device back = roundTrip(d);
    assertEquals(4, back.extProtocolVersion);
    assertTrue(back.__isset_bitfield[0]);
  }
}
