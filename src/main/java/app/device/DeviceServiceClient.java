package app.device;

import java.util.List;

/**
 * Blocking client: each call writes one request to output, then reads one reply from input before
 * returning. seqId is incremented per call and the reply must echo it, so calls on one instance
 * must not overlap.
 */
public final class DeviceServiceClient implements q9.i_2, DeviceService {
  public final r2.l_2 input;

  public final r2.l_2 output;

  /**
   * Incremented before each request is built, so the first call carries 1. A call that fails still
   * uses up its number.
   */
  public int seqId;

  public DeviceServiceClient(r2.l_2 input, r2.l_2 output) {
    this.input = input;
    this.output = output;
  }

  /**
   * Only the flag argument is sent. Being a primitive boolean, it is always written, unlike the
   * nullable arguments of the other calls.
   */
  @Override
  public final UserInfo getCurrentUserInfo(boolean isNew) {
    try {
      r9.g msg = new r9.g((byte) 1, ++seqId, "getCurrentUserInfo");
      r2.l_2 output = this.output;
      output.M(msg);
      output.P();
      output.C(CurrentUserFieldDescs.flagField);
      output.B(isNew);
      output.D();
      output.E();
      output.Q();
      output.N();
      ((t9.d_2) output.b).c();
      r2.l_2 input = this.input;
      msg = input.u();
      // A reply whose b is 3 is decoded into q9.b_2 and thrown as the call's failure. The seqId
      // check below is skipped for it.
      if (msg.b == 3) {
        q9.b_2 error = q9.b_2.a(input);
        input.v();
        throw error;
      }
      // A reply carrying any other seqId fails the call with code 4 instead of being read as this
      // call's result.
      if (msg.c != seqId) {
        throw new q9.b_2(4, "getCurrentUserInfo failed: out of sequence response");
      }
      input.z();
      UserInfo userInfo = null;
      while (true) {
        r9.c_2 field = input.l();
        byte type = field.a;
        // Type 0 ends the reply struct. If no field 0 struct came before it, the call fails with
        // code 5 rather than returning null. If field 0 occurs twice, the later one wins.
        if (type == 0) {
          input.A();
          input.v();
          if (userInfo == null) {
            throw new q9.b_2(5, "getCurrentUserInfo failed: unknown result");
          }
          return userInfo;
        }
        // Field 0 of type struct carries the result.
        if (field.b == 0 && type == 12) {
          userInfo = new UserInfo();
          input.z();
          while (true) {
            r9.c_2 innerField = input.l();
            byte innerType = innerField.a;
            if (innerType == 0) {
              input.A();
              break;
            }
            // Fields 1, 2 and 3 are taken only with type 11, filling id, name and details. Any
            // other id or type goes to a7.d_2.j, and absent fields stay null.
            short fieldId = innerField.b;
            if (fieldId != 1) {
              if (fieldId != 2) {
                if (fieldId == 3 && innerType == 11) {
                  userInfo.details = input.y();
                } else {
                  a7.d_2.j(input, innerType);
                }
              } else if (innerType == 11) {
                userInfo.name = input.y();
              } else {
                a7.d_2.j(input, innerType);
              }
            } else if (innerType == 11) {
              userInfo.id = input.y();
            } else {
              a7.d_2.j(input, innerType);
            }
            input.m();
          }
        } else {
          // Any field other than a type-12 field 0 is passed with its type to a7.d_2.j rather than
          // failing the call.
          a7.d_2.j(input, type);
        }
        input.m();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final DeviceServices getDeviceServices() {
    try {
      r9.g msg = new r9.g((byte) 1, ++seqId, "getDeviceServices");
      r2.l_2 output = this.output;
      output.M(msg);
      new DeviceServicesArgs(0).write(output);
      output.N();
      ((t9.d_2) output.b).c();
      r2.l_2 input = this.input;
      msg = input.u();
      if (msg.b == 3) {
        q9.b_2 error = q9.b_2.a(input);
        input.v();
        throw error;
      }
      if (msg.c != seqId) {
        throw new q9.b_2(4, "getDeviceServices failed: out of sequence response");
      }
      input.z();
      DeviceServices services = null;
      while (true) {
        r9.c_2 field = input.l();
        byte type = field.a;
        if (type == 0) {
          input.A();
          input.v();
          if (services == null) {
            throw new q9.b_2(5, "getDeviceServices failed: unknown result");
          }
          return services;
        }
        if (field.b != 0 || type != 12) {
          a7.d_2.j(input, type);
        } else {
          services = new DeviceServices();
          services.read(input);
        }
        input.m();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * This is a void call, but the reply is still checked for an error and for seqId, then read into
   * RegisterListenerResult and dropped. A null listener is left out of the request, while isNew is
   * always sent.
   */
  @Override
  public final void registerUserListener(Callback listener, boolean isNew) {
    try {
      r9.g msg = new r9.g((byte) 1, ++seqId, "registerUserListener");
      r2.l_2 output = this.output;
      output.M(msg);
      output.P();
      if (listener != null) {
        output.C(ServiceFieldDescs.listenerField);
        listener.write(output);
        output.D();
      }
      // flagField has id 2, so it follows the listener at id 1. It is written even when the
      // listener is absent.
      output.C(ServiceFieldDescs.flagField);
      output.B(isNew);
      output.D();
      output.E();
      output.Q();
      output.N();
      ((t9.d_2) output.b).c();
      r2.l_2 input = this.input;
      msg = input.u();
      if (msg.b == 3) {
        q9.b_2 error = q9.b_2.a(input);
        input.v();
        throw error;
      }
      if (msg.c != seqId) {
        throw new q9.b_2(4, "registerUserListener failed: out of sequence response");
      }
      new RegisterListenerResult(0).read(input);
      input.v();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final void remoteServicesFound(Device device, List<HttpConstants> servicesList, String sid) {
    try {
      r9.g msg = new r9.g((byte) 1, ++seqId, "remoteServicesFound");
      r2.l_2 output = this.output;
      output.M(msg);
      output.P();
      if (device != null) {
        output.C(ServicesFoundFieldDescs.deviceField);
        device.write(output);
        output.D();
      }
      if (servicesList != null) {
        output.C(ServicesFoundFieldDescs.servicesField);
        // The header states element type 12 and the size up front, so the size must match the
        // number of elements the loop writes.
        output.I(new r9.e_2((byte) 12, servicesList.size()));
        for (HttpConstants service : servicesList) {
          service.write(output);
        }
        output.J();
        output.D();
      }
      if (sid != null) {
        output.C(ServicesFoundFieldDescs.sidField);
        output.O(sid);
        output.D();
      }
      MessageWriter.endMessage(output);
      ((t9.d_2) output.b).c();
      r2.l_2 input = this.input;
      msg = input.u();
      if (msg.b == 3) {
        q9.b_2 error = q9.b_2.a(input);
        input.v();
        throw error;
      }
      if (msg.c != seqId) {
        throw new q9.b_2(4, "remoteServicesFound failed: out of sequence response");
      }
      new ServicesFoundResult(0).read(input);
      input.v();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final HttpConstants getLocalService(String sid) {
    try {
      r9.g msg = new r9.g((byte) 1, ++seqId, "getLocalService");
      r2.l_2 output = this.output;
      output.M(msg);
      output.P();
      if (sid != null) {
        output.C(LocalServiceFieldDescs.sidField);
        output.O(sid);
        output.D();
      }
      MessageWriter.endMessage(output);
      ((t9.d_2) output.b).c();
      r2.l_2 input = this.input;
      msg = input.u();
      if (msg.b == 3) {
        q9.b_2 error = q9.b_2.a(input);
        input.v();
        throw error;
      }
      if (msg.c != seqId) {
        throw new q9.b_2(4, "getLocalService failed: out of sequence response");
      }
      input.z();
      HttpConstants service = null;
      while (true) {
        r9.c_2 field = input.l();
        byte type = field.a;
        if (type == 0) {
          input.A();
          input.v();
          if (service == null) {
            throw new q9.b_2(5, "getLocalService failed: unknown result");
          }
          return service;
        }
        if (field.b != 0 || type != 12) {
          a7.d_2.j(input, type);
        } else {
          service = new HttpConstants();
          service.read(input);
        }
        input.m();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final DeviceServices getDeviceServicesBySid(String sid) {
    try {
      r9.g msg = new r9.g((byte) 1, ++seqId, "getDeviceServicesBySid");
      r2.l_2 output = this.output;
      output.M(msg);
      output.P();
      if (sid != null) {
        output.C(DeviceServicesFieldDescs.sidField);
        output.O(sid);
        output.D();
      }
      MessageWriter.endMessage(output);
      ((t9.d_2) output.b).c();
      r2.l_2 input = this.input;
      msg = input.u();
      if (msg.b == 3) {
        q9.b_2 error = q9.b_2.a(input);
        input.v();
        throw error;
      }
      if (msg.c != seqId) {
        throw new q9.b_2(4, "getDeviceServicesBySid failed: out of sequence response");
      }
      input.z();
      DeviceServices services = null;
      while (true) {
        r9.c_2 field = input.l();
        byte type = field.a;
        if (type == 0) {
          input.A();
          input.v();
          if (services == null) {
            throw new q9.b_2(5, "getDeviceServicesBySid failed: unknown result");
          }
          return services;
        }
        if (field.b != 0 || type != 12) {
          a7.d_2.j(input, type);
        } else {
          services = new DeviceServices();
          services.read(input);
        }
        input.m();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final void remoteServicesLost(Device device, List<HttpConstants> servicesList, String sid) {
    try {
      r9.g msg = new r9.g((byte) 1, ++seqId, "remoteServicesLost");
      r2.l_2 output = this.output;
      output.M(msg);
      output.P();
      if (device != null) {
        output.C(ServicesLostFieldDescs.deviceField);
        device.write(output);
        output.D();
      }
      if (servicesList != null) {
        output.C(ServicesLostFieldDescs.servicesField);
        output.I(new r9.e_2((byte) 12, servicesList.size()));
        for (HttpConstants service : servicesList) {
          service.write(output);
        }
        output.J();
        output.D();
      }
      if (sid != null) {
        output.C(ServicesLostFieldDescs.sidField);
        output.O(sid);
        output.D();
      }
      MessageWriter.endMessage(output);
      ((t9.d_2) output.b).c();
      r2.l_2 input = this.input;
      msg = input.u();
      if (msg.b == 3) {
        q9.b_2 error = q9.b_2.a(input);
        input.v();
        throw error;
      }
      if (msg.c != seqId) {
        throw new q9.b_2(4, "remoteServicesLost failed: out of sequence response");
      }
      new ServicesLostResult(0).read(input);
      input.v();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final void deregisterUserListener(Callback listener) {
    try {
      r9.g msg = new r9.g((byte) 1, ++seqId, "deregisterUserListener");
      r2.l_2 output = this.output;
      output.M(msg);
      output.P();
      if (listener != null) {
        output.C(ExporterFieldDescs.nameField);
        listener.write(output);
        output.D();
      }
      MessageWriter.endMessage(output);
      ((t9.d_2) output.b).c();
      r2.l_2 input = this.input;
      msg = input.u();
      if (msg.b == 3) {
        q9.b_2 error = q9.b_2.a(input);
        input.v();
        throw error;
      }
      if (msg.c != seqId) {
        throw new q9.b_2(4, "deregisterUserListener failed: out of sequence response");
      }
      new ProtocolVariant(0).read(input);
      input.v();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final DeviceServices exchangeDeviceServices(DeviceServices sendCatalog, String sessionId) {
    try {
      r9.g msg = new r9.g((byte) 1, ++seqId, "exchangeDeviceServices");
      r2.l_2 output = this.output;
      output.M(msg);
      output.P();
      if (sendCatalog != null) {
        output.C(ServiceFieldDescs.nameField);
        sendCatalog.write(output);
        output.D();
      }
      if (sessionId != null) {
        output.C(ServiceFieldDescs.idField);
        output.O(sessionId);
        output.D();
      }
      MessageWriter.endMessage(output);
      ((t9.d_2) output.b).c();
      r2.l_2 input = this.input;
      msg = input.u();
      if (msg.b == 3) {
        q9.b_2 error = q9.b_2.a(input);
        input.v();
        throw error;
      }
      if (msg.c != seqId) {
        throw new q9.b_2(4, "exchangeDeviceServices failed: out of sequence response");
      }
      input.z();
      DeviceServices services = null;
      while (true) {
        r9.c_2 field = input.l();
        byte type = field.a;
        if (type == 0) {
          input.A();
          input.v();
          if (services == null) {
            throw new q9.b_2(5, "exchangeDeviceServices failed: unknown result");
          }
          return services;
        }
        if (field.b != 0 || type != 12) {
          a7.d_2.j(input, type);
        } else {
          services = new DeviceServices();
          services.read(input);
        }
        input.m();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final Callback getDataExporterFor(String clientId) {
    try {
      r9.g msg = new r9.g((byte) 1, ++seqId, "getDataExporterFor");
      r2.l_2 output = this.output;
      output.M(msg);
      output.P();
      if (clientId != null) {
        output.C(ExporterFieldDescs.idField);
        output.O(clientId);
        output.D();
      }
      MessageWriter.endMessage(output);
      ((t9.d_2) output.b).c();
      r2.l_2 input = this.input;
      msg = input.u();
      if (msg.b == 3) {
        q9.b_2 error = q9.b_2.a(input);
        input.v();
        throw error;
      }
      if (msg.c != seqId) {
        throw new q9.b_2(4, "getDataExporterFor failed: out of sequence response");
      }
      input.z();
      Callback exporter = null;
      while (true) {
        r9.c_2 field = input.l();
        byte type = field.a;
        if (type == 0) {
          input.A();
          input.v();
          if (exporter == null) {
            throw new q9.b_2(5, "getDataExporterFor failed: unknown result");
          }
          return exporter;
        }
        if (field.b != 0 || type != 12) {
          a7.d_2.j(input, type);
        } else {
          exporter = new Callback();
          exporter.read(input);
        }
        input.m();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final Device getFullDeviceInfo() {
    try {
      r9.g msg = new r9.g((byte) 1, ++seqId, "getFullDeviceInfo");
      r2.l_2 output = this.output;
      output.M(msg);
      new FullDeviceInfoArgs(0).write(output);
      output.N();
      ((t9.d_2) output.b).c();
      r2.l_2 input = this.input;
      msg = input.u();
      if (msg.b == 3) {
        q9.b_2 error = q9.b_2.a(input);
        input.v();
        throw error;
      }
      if (msg.c != seqId) {
        throw new q9.b_2(4, "getFullDeviceInfo failed: out of sequence response");
      }
      input.z();
      Device device = null;
      while (true) {
        r9.c_2 field = input.l();
        byte type = field.a;
        if (type == 0) {
          input.A();
          input.v();
          if (device == null) {
            throw new q9.b_2(5, "getFullDeviceInfo failed: unknown result");
          }
          return device;
        }
        if (field.b != 0 || type != 12) {
          a7.d_2.j(input, type);
        } else {
          device = new Device();
          device.read(input);
        }
        input.m();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at each call site and the cast is erased, so nothing is
    // checked here. The method never returns; the throw at each call site only satisfies the
    // compiler.
    throw (T) thrown;
  }

  /**
   * Each client built here reads from and writes to the same r2.l_2 instance.
   */
  public static final class Factory implements q9.j {
    @Override
    public final q9.i_2 a(r2.l_2 protocol) {
      return new DeviceServiceClient(protocol, protocol);
    }

    public Factory() {
    }
  }
}
