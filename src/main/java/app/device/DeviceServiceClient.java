/*
 * Implements DeviceService as a blocking client over Thrift protocols. Each method takes the next
 * sequence number, writes a CALL message with its arguments, flushes, then reads and checks the
 * reply from input before returning. Every method wraps its work in one catch that hands any
 * Throwable to sneakyThrow, so protocol and transport failures escape as undeclared checked
 * exceptions. All calls share the seqId counter and the two protocols, and each call takes the
 * next message on input as its own reply, so one call must finish before another starts. Factory
 * builds a client that uses one protocol for both directions.
 */
package app.device;

import java.util.List;
import org.apache.thrift.TApplicationException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public final class DeviceServiceClient implements DeviceService {
  /**
   * Replies are read from this protocol. Factory passes the same instance here as for output.
   */
  public final TProtocol input;

  /**
   * Requests are written here and then sent by flushing this protocol's transport at the end of
   * each request.
   */
  public final TProtocol output;

  /**
   * Pre-incremented by every call, so the first request carries 1 and the Nth carries N, and the
   * reply must echo that value. Overflow still matches: after Integer.MAX_VALUE the next id is
   * Integer.MIN_VALUE, and the reply check is plain equality. Because the field is public and
   * mutable, setting it between calls changes the id the next request sends and expects.
   */
  public int seqId;

  public DeviceServiceClient(TProtocol input, TProtocol output) {
    this.input = input;
    this.output = output;
  }

  @Override
  public final UserInfo getCurrentUserInfo(boolean isNew) {
    try {
      // The argument struct is written inline: one BOOL field from
      // CurrentUserFieldDescs.flagField, then a field stop. isNew is always sent, so there is no
      // case for an omitted field.
      TMessage msg = new TMessage("getCurrentUserInfo", TMessageType.CALL, ++seqId);
      output.writeMessageBegin(msg);
      output.writeStructBegin(new TStruct());
      output.writeFieldBegin(CurrentUserFieldDescs.flagField);
      output.writeBool(isNew);
      output.writeFieldEnd();
      output.writeFieldStop();
      output.writeStructEnd();
      output.writeMessageEnd();
      // The flush pushes the buffered request out before the blocking readMessageBegin. Without
      // it, the reply read could wait on a request that was never sent.
      output.getTransport().flush();
      msg = input.readMessageBegin();
      // An EXCEPTION reply is decoded into a TApplicationException and thrown as the call's
      // failure. The seqId check below is skipped for it.
      if (msg.type == TMessageType.EXCEPTION) {
        TApplicationException error = TApplicationException.read(input);
        // Reading the message end before throwing leaves input positioned after this reply, ready
        // for whatever message comes next.
        input.readMessageEnd();
        throw error;
      }
      // A reply carrying any other seqId fails the call with BAD_SEQUENCE_ID instead of being read
      // as this call's result.
      if (msg.seqid != seqId) {
        throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID,
            "getCurrentUserInfo failed: out of sequence response");
      }
      input.readStructBegin();
      // Example: a reply whose only field is a field 1 of type STRUCT goes to skip, so userInfo
      // stays null when STOP arrives.
      UserInfo userInfo = null;
      while (true) {
        TField field = input.readFieldBegin();
        byte type = field.type;
        // STOP ends the reply struct. If no field 0 struct came before it, the call fails with
        // MISSING_RESULT rather than returning null. If field 0 occurs twice, the later one wins.
        if (type == TType.STOP) {
          input.readStructEnd();
          input.readMessageEnd();
          if (userInfo == null) {
            throw new TApplicationException(TApplicationException.MISSING_RESULT,
                "getCurrentUserInfo failed: unknown result");
          }
          return userInfo;
        }
        // Field 0 of type struct carries the result.
        if (field.id == 0 && type == TType.STRUCT) {
          userInfo = new UserInfo();
          input.readStructBegin();
          while (true) {
            TField innerField = input.readFieldBegin();
            byte innerType = innerField.type;
            if (innerType == TType.STOP) {
              input.readStructEnd();
              break;
            }
            // Fields 1, 2 and 3 are taken only with type STRING, filling id, name and details. Any
            // other id or type goes to TProtocolUtil.skip, and absent fields stay null.
            short fieldId = innerField.id;
            if (fieldId != 1) {
              if (fieldId != 2) {
                if (fieldId == 3 && innerType == TType.STRING) {
                  userInfo.details = input.readString();
                } else {
                  TProtocolUtil.skip(input, innerType);
                }
              } else if (innerType == TType.STRING) {
                userInfo.name = input.readString();
              } else {
                TProtocolUtil.skip(input, innerType);
              }
            } else if (innerType == TType.STRING) {
              userInfo.id = input.readString();
            } else {
              TProtocolUtil.skip(input, innerType);
            }
            input.readFieldEnd();
          }
        } else {
          // Any field other than a STRUCT field 0 is passed with its type to TProtocolUtil.skip
          // rather than failing the call.
          TProtocolUtil.skip(input, type);
        }
        // Each outer field is closed here, whether it was parsed or skipped, before the next
        // header is read.
        input.readFieldEnd();
      }
    } catch (Throwable thrown) {
      // sneakyThrow never returns; the throw only tells the compiler that the method cannot fall
      // through. TApplicationException, TException, IOException and runtime exceptions all leave
      // unchanged and unwrapped.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final DeviceServices getDeviceServices() {
    try {
      TMessage msg = new TMessage("getDeviceServices", TMessageType.CALL, ++seqId);
      output.writeMessageBegin(msg);
      // DeviceServicesArgs writes the argument struct, so this method adds only the message
      // framing and the flush around it.
      new DeviceServicesArgs(0).write(output);
      output.writeMessageEnd();
      output.getTransport().flush();
      msg = input.readMessageBegin();
      if (msg.type == TMessageType.EXCEPTION) {
        TApplicationException error = TApplicationException.read(input);
        input.readMessageEnd();
        throw error;
      }
      if (msg.seqid != seqId) {
        throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID,
            "getDeviceServices failed: out of sequence response");
      }
      input.readStructBegin();
      DeviceServices services = null;
      while (true) {
        TField field = input.readFieldBegin();
        byte type = field.type;
        if (type == TType.STOP) {
          input.readStructEnd();
          input.readMessageEnd();
          // MISSING_RESULT also covers an empty reply struct, where STOP is the first header read.
          if (services == null) {
            throw new TApplicationException(TApplicationException.MISSING_RESULT,
                "getDeviceServices failed: unknown result");
          }
          return services;
        }
        // Only a STRUCT field 0 is decoded, by DeviceServices.read. A later field 0 replaces the
        // earlier result with a fresh object.
        if (field.id != 0 || type != TType.STRUCT) {
          TProtocolUtil.skip(input, type);
        } else {
          services = new DeviceServices();
          services.read(input);
        }
        input.readFieldEnd();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final void registerUserListener(Callback listener, boolean isNew) {
    try {
      TMessage msg = new TMessage("registerUserListener", TMessageType.CALL, ++seqId);
      output.writeMessageBegin(msg);
      output.writeStructBegin(new TStruct());
      // A null listener leaves out field 1 entirely instead of writing an empty struct. The BOOL
      // field 2 from ServiceFieldDescs.flagField is written either way.
      if (listener != null) {
        output.writeFieldBegin(ServiceFieldDescs.listenerField);
        listener.write(output);
        output.writeFieldEnd();
      }
      output.writeFieldBegin(ServiceFieldDescs.flagField);
      output.writeBool(isNew);
      output.writeFieldEnd();
      output.writeFieldStop();
      output.writeStructEnd();
      output.writeMessageEnd();
      output.getTransport().flush();
      msg = input.readMessageBegin();
      if (msg.type == TMessageType.EXCEPTION) {
        TApplicationException error = TApplicationException.read(input);
        input.readMessageEnd();
        throw error;
      }
      if (msg.seqid != seqId) {
        throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID,
            "registerUserListener failed: out of sequence response");
      }
      // RegisterListenerResult consumes the reply body. No result value is checked in this method,
      // so it returns once that read and readMessageEnd complete.
      new RegisterListenerResult(0).read(input);
      input.readMessageEnd();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final void remoteServicesFound(Device device, List<ServiceDescription> servicesList, String sid) {
    try {
      TMessage msg = new TMessage("remoteServicesFound", TMessageType.CALL, ++seqId);
      output.writeMessageBegin(msg);
      output.writeStructBegin(new TStruct());
      // device, servicesList and sid are each sent only when non-null, using
      // ServicesFoundFieldDescs. An empty list is still sent, with size 0 and no elements.
      if (device != null) {
        output.writeFieldBegin(ServicesFoundFieldDescs.deviceField);
        device.write(output);
        output.writeFieldEnd();
      }
      if (servicesList != null) {
        output.writeFieldBegin(ServicesFoundFieldDescs.servicesField);
        // The header states element type STRUCT and the size up front, so the size must match the
        // number of elements the loop writes.
        output.writeListBegin(new TList(TType.STRUCT, servicesList.size()));
        for (ServiceDescription service : servicesList) {
          // Each element writes itself. A null element raises NullPointerException, which the
          // catch below passes on.
          service.write(output);
        }
        output.writeListEnd();
        output.writeFieldEnd();
      }
      if (sid != null) {
        output.writeFieldBegin(ServicesFoundFieldDescs.sidField);
        output.writeString(sid);
        output.writeFieldEnd();
      }
      MessageWriter.endMessage(output);
      output.getTransport().flush();
      msg = input.readMessageBegin();
      if (msg.type == TMessageType.EXCEPTION) {
        TApplicationException error = TApplicationException.read(input);
        input.readMessageEnd();
        throw error;
      }
      if (msg.seqid != seqId) {
        throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID,
            "remoteServicesFound failed: out of sequence response");
      }
      // ServicesFoundResult consumes the reply body. No result value is checked here.
      new ServicesFoundResult(0).read(input);
      input.readMessageEnd();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final ServiceDescription getLocalService(String sid) {
    try {
      TMessage msg = new TMessage("getLocalService", TMessageType.CALL, ++seqId);
      output.writeMessageBegin(msg);
      output.writeStructBegin(new TStruct());
      // A null sid leaves the argument struct with no fields at all.
      if (sid != null) {
        output.writeFieldBegin(LocalServiceFieldDescs.sidField);
        output.writeString(sid);
        output.writeFieldEnd();
      }
      MessageWriter.endMessage(output);
      output.getTransport().flush();
      msg = input.readMessageBegin();
      if (msg.type == TMessageType.EXCEPTION) {
        TApplicationException error = TApplicationException.read(input);
        input.readMessageEnd();
        throw error;
      }
      if (msg.seqid != seqId) {
        throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID,
            "getLocalService failed: out of sequence response");
      }
      input.readStructBegin();
      ServiceDescription service = null;
      while (true) {
        TField field = input.readFieldBegin();
        byte type = field.type;
        if (type == TType.STOP) {
          input.readStructEnd();
          input.readMessageEnd();
          // Example: a reply struct holding only a field 0 of type STRING is skipped below, so
          // service stays null and this branch throws.
          if (service == null) {
            throw new TApplicationException(TApplicationException.MISSING_RESULT,
                "getLocalService failed: unknown result");
          }
          return service;
        }
        if (field.id != 0 || type != TType.STRUCT) {
          TProtocolUtil.skip(input, type);
        } else {
          service = new ServiceDescription();
          service.read(input);
        }
        input.readFieldEnd();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final DeviceServices getDeviceServicesBySid(String sid) {
    try {
      TMessage msg = new TMessage("getDeviceServicesBySid", TMessageType.CALL, ++seqId);
      output.writeMessageBegin(msg);
      output.writeStructBegin(new TStruct());
      if (sid != null) {
        output.writeFieldBegin(DeviceServicesFieldDescs.sidField);
        output.writeString(sid);
        output.writeFieldEnd();
      }
      MessageWriter.endMessage(output);
      output.getTransport().flush();
      msg = input.readMessageBegin();
      if (msg.type == TMessageType.EXCEPTION) {
        TApplicationException error = TApplicationException.read(input);
        input.readMessageEnd();
        throw error;
      }
      if (msg.seqid != seqId) {
        throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID,
            "getDeviceServicesBySid failed: out of sequence response");
      }
      // The reply is parsed the same way as in getDeviceServices; only the request differs,
      // carrying the optional sid field from DeviceServicesFieldDescs.
      input.readStructBegin();
      DeviceServices services = null;
      while (true) {
        TField field = input.readFieldBegin();
        byte type = field.type;
        if (type == TType.STOP) {
          input.readStructEnd();
          input.readMessageEnd();
          if (services == null) {
            throw new TApplicationException(TApplicationException.MISSING_RESULT,
                "getDeviceServicesBySid failed: unknown result");
          }
          return services;
        }
        if (field.id != 0 || type != TType.STRUCT) {
          TProtocolUtil.skip(input, type);
        } else {
          services = new DeviceServices();
          services.read(input);
        }
        input.readFieldEnd();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final void remoteServicesLost(Device device, List<ServiceDescription> servicesList, String sid) {
    try {
      TMessage msg = new TMessage("remoteServicesLost", TMessageType.CALL, ++seqId);
      output.writeMessageBegin(msg);
      output.writeStructBegin(new TStruct());
      if (device != null) {
        output.writeFieldBegin(ServicesLostFieldDescs.deviceField);
        device.write(output);
        output.writeFieldEnd();
      }
      if (servicesList != null) {
        output.writeFieldBegin(ServicesLostFieldDescs.servicesField);
        // As in remoteServicesFound, the STRUCT type and the size in this header must match the
        // elements the loop writes. The field descriptors come from ServicesLostFieldDescs.
        output.writeListBegin(new TList(TType.STRUCT, servicesList.size()));
        for (ServiceDescription service : servicesList) {
          service.write(output);
        }
        output.writeListEnd();
        output.writeFieldEnd();
      }
      if (sid != null) {
        output.writeFieldBegin(ServicesLostFieldDescs.sidField);
        output.writeString(sid);
        output.writeFieldEnd();
      }
      MessageWriter.endMessage(output);
      output.getTransport().flush();
      msg = input.readMessageBegin();
      if (msg.type == TMessageType.EXCEPTION) {
        TApplicationException error = TApplicationException.read(input);
        input.readMessageEnd();
        throw error;
      }
      if (msg.seqid != seqId) {
        throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID,
            "remoteServicesLost failed: out of sequence response");
      }
      // ServicesLostResult consumes the reply body.
      new ServicesLostResult(0).read(input);
      input.readMessageEnd();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final void deregisterUserListener(Callback listener) {
    try {
      TMessage msg = new TMessage("deregisterUserListener", TMessageType.CALL, ++seqId);
      output.writeMessageBegin(msg);
      output.writeStructBegin(new TStruct());
      // ExporterFieldDescs.listenerField is STRUCT id 1, the same as the listener field that
      // registerUserListener sends. No flag field follows it here.
      if (listener != null) {
        output.writeFieldBegin(ExporterFieldDescs.listenerField);
        listener.write(output);
        output.writeFieldEnd();
      }
      MessageWriter.endMessage(output);
      output.getTransport().flush();
      msg = input.readMessageBegin();
      if (msg.type == TMessageType.EXCEPTION) {
        TApplicationException error = TApplicationException.read(input);
        input.readMessageEnd();
        throw error;
      }
      if (msg.seqid != seqId) {
        throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID,
            "deregisterUserListener failed: out of sequence response");
      }
      // VoidResult consumes the reply body.
      new VoidResult(0).read(input);
      input.readMessageEnd();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final DeviceServices exchangeDeviceServices(DeviceServices sendCatalog, String sessionId) {
    try {
      TMessage msg = new TMessage("exchangeDeviceServices", TMessageType.CALL, ++seqId);
      output.writeMessageBegin(msg);
      output.writeStructBegin(new TStruct());
      // sendCatalog goes as STRUCT field 1 and sessionId as STRING field 2, and either is left out
      // when null. Field 0 of the reply is read into a new DeviceServices, not into sendCatalog.
      if (sendCatalog != null) {
        output.writeFieldBegin(ServiceFieldDescs.catalogField);
        sendCatalog.write(output);
        output.writeFieldEnd();
      }
      if (sessionId != null) {
        output.writeFieldBegin(ServiceFieldDescs.sessionIdField);
        output.writeString(sessionId);
        output.writeFieldEnd();
      }
      MessageWriter.endMessage(output);
      output.getTransport().flush();
      msg = input.readMessageBegin();
      if (msg.type == TMessageType.EXCEPTION) {
        TApplicationException error = TApplicationException.read(input);
        input.readMessageEnd();
        throw error;
      }
      if (msg.seqid != seqId) {
        throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID,
            "exchangeDeviceServices failed: out of sequence response");
      }
      input.readStructBegin();
      DeviceServices services = null;
      while (true) {
        TField field = input.readFieldBegin();
        byte type = field.type;
        if (type == TType.STOP) {
          input.readStructEnd();
          input.readMessageEnd();
          if (services == null) {
            throw new TApplicationException(TApplicationException.MISSING_RESULT,
                "exchangeDeviceServices failed: unknown result");
          }
          return services;
        }
        if (field.id != 0 || type != TType.STRUCT) {
          TProtocolUtil.skip(input, type);
        } else {
          services = new DeviceServices();
          services.read(input);
        }
        input.readFieldEnd();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final Callback getDataExporterFor(String clientId) {
    try {
      TMessage msg = new TMessage("getDataExporterFor", TMessageType.CALL, ++seqId);
      output.writeMessageBegin(msg);
      output.writeStructBegin(new TStruct());
      if (clientId != null) {
        // clientId is sent as STRING field 1. Field 0 of the reply is decoded by Callback.read
        // into a new instance.
        output.writeFieldBegin(ExporterFieldDescs.clientIdField);
        output.writeString(clientId);
        output.writeFieldEnd();
      }
      MessageWriter.endMessage(output);
      output.getTransport().flush();
      msg = input.readMessageBegin();
      if (msg.type == TMessageType.EXCEPTION) {
        TApplicationException error = TApplicationException.read(input);
        input.readMessageEnd();
        throw error;
      }
      if (msg.seqid != seqId) {
        throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID,
            "getDataExporterFor failed: out of sequence response");
      }
      input.readStructBegin();
      Callback exporter = null;
      while (true) {
        TField field = input.readFieldBegin();
        byte type = field.type;
        if (type == TType.STOP) {
          input.readStructEnd();
          input.readMessageEnd();
          if (exporter == null) {
            throw new TApplicationException(TApplicationException.MISSING_RESULT,
                "getDataExporterFor failed: unknown result");
          }
          return exporter;
        }
        if (field.id != 0 || type != TType.STRUCT) {
          TProtocolUtil.skip(input, type);
        } else {
          exporter = new Callback();
          exporter.read(input);
        }
        input.readFieldEnd();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final Device getFullDeviceInfo() {
    try {
      TMessage msg = new TMessage("getFullDeviceInfo", TMessageType.CALL, ++seqId);
      output.writeMessageBegin(msg);
      // As in getDeviceServices, an args object, here FullDeviceInfoArgs, writes the argument
      // struct.
      new FullDeviceInfoArgs(0).write(output);
      output.writeMessageEnd();
      output.getTransport().flush();
      msg = input.readMessageBegin();
      if (msg.type == TMessageType.EXCEPTION) {
        TApplicationException error = TApplicationException.read(input);
        input.readMessageEnd();
        throw error;
      }
      if (msg.seqid != seqId) {
        throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID,
            "getFullDeviceInfo failed: out of sequence response");
      }
      input.readStructBegin();
      Device device = null;
      while (true) {
        TField field = input.readFieldBegin();
        byte type = field.type;
        if (type == TType.STOP) {
          input.readStructEnd();
          input.readMessageEnd();
          if (device == null) {
            throw new TApplicationException(TApplicationException.MISSING_RESULT,
                "getFullDeviceInfo failed: unknown result");
          }
          return device;
        }
        if (field.id != 0 || type != TType.STRUCT) {
          TProtocolUtil.skip(input, type);
        } else {
          device = new Device();
          device.read(input);
        }
        input.readFieldEnd();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so no ClassCastException can occur. At each call site
    // T is inferred as RuntimeException, which is why callers need no throws clause.
    throw (T) thrown;
  }

  /**
   * A client built from one protocol reads from and writes to that same TProtocol instance.
   */
  public static final class Factory {
    public final DeviceServiceClient getClient(TProtocol protocol) {
      // Each client built here starts with seqId 0, so its first request carries 1.
      return new DeviceServiceClient(protocol, protocol);
    }

    public Factory() {
    }
  }
}
