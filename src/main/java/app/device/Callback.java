package app.device;

import java.io.IOException;
import java.io.Serializable;
import org.apache.thrift.TException;

/**
 * Where to call back: a device (field 1) and one of its services (field 2).
 */
public final class Callback implements Serializable {
  public static final r9.c_2 deviceField = new r9.c_2((byte) 12, (short) 1);

  public static final r9.c_2 serviceField = new r9.c_2((byte) 12, (short) 2);

  public Device device;

  public HttpConstants service;

  public Callback() {
  }

  public final void read(r2.l_2 iprot) throws IOException, q9.f_2, TException {
    iprot.z();
    while (true) {
      r9.c_2 field = iprot.l();
      if (field.a == 0) {
        iprot.A();
        return;
      }
      if (field.b == 1 && field.a == 12) {
        device = new Device();
        device.read(iprot);
      } else if (field.b == 2 && field.a == 12) {
        service = new HttpConstants();
        service.read(iprot);
      } else {
        a7.d_2.j(iprot, field.a);
      }
      iprot.m();
    }
  }

  public final void write(r2.l_2 oprot) throws q9.f_2, TException {
    oprot.P();
    if (device != null) {
      oprot.C(deviceField);
      device.write(oprot);
      oprot.D();
    }
    if (service != null) {
      oprot.C(serviceField);
      service.write(oprot);
      oprot.D();
    }
    oprot.E();
    oprot.Q();
  }
}
