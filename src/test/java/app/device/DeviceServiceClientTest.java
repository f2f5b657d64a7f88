/*
 * Drives DeviceServiceClient against DeviceServicePeer over a real local TCP socket using the
 * binary protocol. setUp gives the peer the sample Device, one local service "media" and the user
 * Ann, then connects to its port. Each test gets a fresh peer and client, and tearDown closes the
 * socket before stopping the peer. The tests cover normal calls, exception replies, sequence-id
 * checks, replies without a result, and null arguments.
 */
package app.device;

import static org.junit.Assert.*;

import java.util.List;
import org.apache.thrift.TApplicationException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TSocket;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import standin.DeviceServicePeer;

public class DeviceServiceClientTest {
  private DeviceServicePeer peer;
  private TSocket socket;
  private DeviceServiceClient client;

  private static ServiceDescription service(String sid, String name) {
    ServiceDescription service = new ServiceDescription();
    service.sid = sid;
    service.friendlyName = name;
    return service;
  }

  /**
   * Runs a call that must fail with TApplicationException and returns the failure type, for
   * comparison with the TApplicationException constants.
   */
  private static int failure(org.junit.function.ThrowingRunnable call) {
    return assertThrows(TApplicationException.class, call).getType();
  }

  @Before
  public void setUp() throws Exception {
    peer = new DeviceServicePeer(DeviceTest.sample());
    peer.services.add(service("media", "Media player"));
    peer.user = new UserInfo();
    peer.user.name = "Ann";
    socket = new TSocket("127.0.0.1", peer.port);
    socket.open();
    client = new DeviceServiceClient.Factory().getClient(new TBinaryProtocol(socket));
  }

  @After
  public void tearDown() {
    socket.close();
    peer.stop();
  }

  @Test
  public void callsAreAnsweredFromPeerRegistry() throws Exception {
    assertEquals("Ann", client.getCurrentUserInfo(true).name);
    assertEquals(DeviceTest.sample(), client.getFullDeviceInfo());
    assertEquals("Media player", client.getDeviceServices().services.get(0).friendlyName);
    assertEquals("Media player", client.getLocalService("media").friendlyName);
    Device tv = new Device();
    tv.uuid = "tv-2";
    // Registers cast and keys as services of tv-2 under the route name inet, so a lookup by sid
    // keys then returns tv-2.
    client.remoteServicesFound(tv, List.of(service("cast", "Cast"), service("keys", "Keys")), "inet");
    assertEquals("tv-2", client.getDeviceServicesBySid("keys").device.uuid);
    // Removal matches on sid alone. The lost service has no friendly name yet still removes keys,
    // after which the lookup has no result.
    client.remoteServicesLost(tv, List.of(service("keys", null)), "inet");
    assertEquals(TApplicationException.MISSING_RESULT, failure(() -> client.getDeviceServicesBySid("keys")));
    Callback listener = new Callback();
    listener.device = tv;
    listener.service = service("cast", "Cast");
    client.registerUserListener(listener, false);
    // The cast service is found through the registered listener's device, tv-2. Deregistering must
    // then leave the peer's listener list empty.
    assertEquals("tv-2", client.getDataExporterFor("cast").device.uuid);
    client.deregisterUserListener(listener);
    assertTrue(peer.listeners.isEmpty());
    DeviceServices phone = new DeviceServices();
    phone.device = new Device();
    phone.device.uuid = "phone";
    phone.services = List.of(service("photos", "Photos"));
    // The exchange answers with the peer's own device, uuid-1 from DeviceTest.sample. It also
    // records the phone, so the photos service can then be found by sid.
    assertEquals("uuid-1", client.exchangeDeviceServices(phone, "s1").device.uuid);
    assertEquals("phone", client.getDeviceServicesBySid("photos").device.uuid);
  }

  @Test
  public void exceptionReplyIsThrownAndConnectionStaysUsable() {
    Callback stranger = new Callback();
    stranger.service = service("nobody", null);
    // The peer's exception reply surfaces as a TApplicationException of type INTERNAL_ERROR,
    // carrying the peer's message.
    TApplicationException error = assertThrows(TApplicationException.class, () -> client.deregisterUserListener(stranger));
    assertEquals(TApplicationException.INTERNAL_ERROR, error.getType());
    assertEquals("listener not registered", error.getMessage());
    // A later call still succeeds, which shows the failed reply was read to its end and the stream
    // stayed in step.
    assertEquals("Ann", client.getCurrentUserInfo(false).name);
  }

  @Test
  public void outOfSequenceReplyFailsWithBadSequenceId() throws Exception {
    TProtocol out = client.output;
    // A raw call with sequence id 99 is written onto the client's own output ahead of the real
    // call. The first reply the client reads therefore carries 99, not the id it sent.
    out.writeMessageBegin(new TMessage("getFullDeviceInfo", TMessageType.CALL, 99));
    new FullDeviceInfoArgs(0).write(out);
    out.writeMessageEnd();
    out.getTransport().flush();
    assertEquals(TApplicationException.BAD_SEQUENCE_ID, failure(client::getFullDeviceInfo));
  }

  @Test
  public void replyWithoutResultFailsWithMissingResult() {
    // An unknown sid leaves the reply's result unset, which the client reports as MISSING_RESULT.
    assertEquals(TApplicationException.MISSING_RESULT, failure(() -> client.getLocalService("missing")));
    assertEquals(TApplicationException.MISSING_RESULT, failure(() -> client.getDataExporterFor("missing")));
  }

  @Test
  public void nullArgumentsAreLeftOut() {
    // Null arguments are not written, so the peer records no listener and no remote services.
    // exchangeDeviceServices(null, null) still gets back uuid-1.
    client.registerUserListener(null, true);
    assertTrue(peer.listeners.isEmpty());
    assertEquals("uuid-1", client.exchangeDeviceServices(null, null).device.uuid);
    assertTrue(peer.remote.isEmpty());
    assertEquals(TApplicationException.MISSING_RESULT, failure(() -> client.getLocalService(null)));
  }
}
