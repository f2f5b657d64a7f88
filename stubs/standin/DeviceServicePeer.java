// Stands in for a DeviceService peer (the device-discovery service that app.device.DeviceServiceClient
// calls): a libthrift TSimpleServer with the binary protocol on a loopback server socket. It keeps
// its own registry of devices, services, listeners and the current user and answers each call from it.
package standin;

import app.device.Callback;
import app.device.Device;
import app.device.DeviceServices;
import app.device.ServiceDescription;
import app.device.UserInfo;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TSimpleServer;
import org.apache.thrift.transport.TServerSocket;

public final class DeviceServicePeer implements TProcessor {
  public final Device local;
  public final List<ServiceDescription> services = new ArrayList<>();
  public final Map<String, DeviceServices> remote = new LinkedHashMap<>();
  public final List<Callback> listeners = new ArrayList<>();
  public UserInfo user;
  public final int port;
  private final TServer server;

  /** Serves on 127.0.0.1 at a free port (the field port) until stop(). */
  public DeviceServicePeer(Device local) throws TException {
    this.local = local;
    TServerSocket socket = new TServerSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
    port = socket.getServerSocket().getLocalPort();
    server = new TSimpleServer(new TServer.Args(socket).processor(this));
    Thread thread = new Thread(server::serve, "device-service-peer");
    thread.setDaemon(true);
    thread.start();
  }

  public void stop() {
    server.stop();
  }

  @Override
  public boolean process(TProtocol in, TProtocol out) throws TException {
    try {
      return answer(in, out);
    } catch (IOException e) {
      throw new TException(e);
    }
  }

  private boolean answer(TProtocol in, TProtocol out) throws TException, IOException {
    TMessage msg = in.readMessageBegin();
    Object[] args = new Object[4];
    in.readStructBegin();
    for (TField f = in.readFieldBegin(); f.type != TType.STOP; f = in.readFieldBegin()) {
      if (f.id < 1 || f.id > 3) {
        TProtocolUtil.skip(in, f.type);
      } else if (f.type == TType.STRING) {
        args[f.id] = in.readString();
      } else if (f.type == TType.BOOL) {
        args[f.id] = in.readBool();
      } else if (f.type == TType.LIST) {
        TList list = in.readListBegin();
        List<ServiceDescription> found = new ArrayList<>();
        for (int n = 0; n < list.size; n++) {
          ServiceDescription service = new ServiceDescription();
          service.read(in);
          found.add(service);
        }
        in.readListEnd();
        args[f.id] = found;
      } else if (f.type == TType.STRUCT && msg.name.startsWith("remote")) {
        Device device = new Device();
        device.read(in);
        args[f.id] = device;
      } else if (f.type == TType.STRUCT && msg.name.endsWith("Listener")) {
        Callback callback = new Callback();
        callback.read(in);
        args[f.id] = callback;
      } else if (f.type == TType.STRUCT) {
        DeviceServices catalog = new DeviceServices();
        catalog.read(in);
        args[f.id] = catalog;
      } else {
        TProtocolUtil.skip(in, f.type);
      }
      in.readFieldEnd();
    }
    in.readStructEnd();
    in.readMessageEnd();
    Object result;
    try {
      synchronized (this) {
        result = call(msg.name, args);
      }
    } catch (RuntimeException e) {
      out.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, msg.seqid));
      new TApplicationException(TApplicationException.INTERNAL_ERROR, e.getMessage()).write(out);
      out.writeMessageEnd();
      out.getTransport().flush();
      return true;
    }
    out.writeMessageBegin(new TMessage(msg.name, TMessageType.REPLY, msg.seqid));
    out.writeStructBegin(new TStruct());
    if (result != null) {
      out.writeFieldBegin(new TField("", TType.STRUCT, (short) 0));
      if (result instanceof Device) {
        ((Device) result).write(out);
      } else if (result instanceof DeviceServices) {
        ((DeviceServices) result).write(out);
      } else if (result instanceof ServiceDescription) {
        ((ServiceDescription) result).write(out);
      } else if (result instanceof Callback) {
        ((Callback) result).write(out);
      } else {
        UserInfo u = (UserInfo) result;
        out.writeStructBegin(new TStruct());
        String[] values = {u.id, u.name, u.details};
        for (short id = 1; id <= 3; id++) {
          if (values[id - 1] != null) {
            out.writeFieldBegin(new TField("", TType.STRING, id));
            out.writeString(values[id - 1]);
            out.writeFieldEnd();
          }
        }
        out.writeFieldStop();
        out.writeStructEnd();
      }
      out.writeFieldEnd();
    }
    out.writeFieldStop();
    out.writeStructEnd();
    out.writeMessageEnd();
    out.getTransport().flush();
    return true;
  }

  /** Answers one call from the registry; null means a void call or no such entry (no result). */
  @SuppressWarnings("unchecked")
  private Object call(String name, Object[] args) {
    switch (name) {
      case "getCurrentUserInfo":
        return user;
      case "getDeviceServices":
        return catalog(local, services);
      case "getFullDeviceInfo":
        return local;
      case "getLocalService":
        return find(services, (String) args[1]);
      case "getDeviceServicesBySid": {
        ServiceDescription service = find(services, (String) args[1]);
        if (service != null)
          return catalog(local, List.of(service));
        for (DeviceServices entry : remote.values()) {
          service = find(entry.services, (String) args[1]);
          if (service != null)
            return catalog(entry.device, List.of(service));
        }
        return null;
      }
      case "remoteServicesFound":
      case "remoteServicesLost": {
        Device device = (Device) args[1];
        DeviceServices entry = remote.get(device.uuid);
        if (entry == null)
          remote.put(device.uuid, entry = catalog(device, new ArrayList<>()));
        for (ServiceDescription service : (List<ServiceDescription>) args[2]) {
          entry.services.remove(find(entry.services, service.sid));
          if (name.endsWith("Found"))
            entry.services.add(service);
        }
        if (entry.services.isEmpty())
          remote.remove(device.uuid);
        return null;
      }
      case "registerUserListener":
        if (args[1] != null)
          listeners.add((Callback) args[1]);
        return null;
      case "deregisterUserListener":
        if (!listeners.remove(listener(((Callback) args[1]).service.sid)))
          throw new IllegalStateException("listener not registered");
        return null;
      case "getDataExporterFor":
        return listener((String) args[1]);
      case "exchangeDeviceServices":
        if (args[1] != null)
          remote.put(((DeviceServices) args[1]).device.uuid, (DeviceServices) args[1]);
        return catalog(local, services);
      default:
        throw new IllegalArgumentException("unknown method " + name);
    }
  }

  private Callback listener(String sid) {
    for (Callback listener : listeners) {
      if (listener.service != null && listener.service.sid.equals(sid))
        return listener;
    }
    return null;
  }

  private static ServiceDescription find(List<ServiceDescription> list, String sid) {
    for (ServiceDescription service : list) {
      if (service.sid.equals(sid))
        return service;
    }
    return null;
  }

  private static DeviceServices catalog(Device device, List<ServiceDescription> list) {
    DeviceServices catalog = new DeviceServices();
    catalog.device = device;
    catalog.services = list;
    return catalog;
  }
}
