package app.device;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.apache.thrift.TException;

/**
 * A device (field 1) with the services it offers (field 2, a list of HttpConstants).
 */
public final class DeviceServices implements Serializable {
  public static final r9.c_2 deviceField = new r9.c_2((byte) 12, (short) 1);

  public static final r9.c_2 servicesField = new r9.c_2((byte) 15, (short) 2);

  public Device device;

  public List<HttpConstants> services;

  public DeviceServices() {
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
      } else if (field.b == 2 && field.a == 15) {
        r9.e_2 list = iprot.q();
        services = new ArrayList<>(list.b);
        for (int i = 0; i < list.b; i++) {
          HttpConstants service = new HttpConstants();
          service.read(iprot);
          services.add(service);
        }
        iprot.r();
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
    if (services != null) {
      oprot.C(servicesField);
      oprot.I(new r9.e_2((byte) 12, services.size()));
      for (HttpConstants service : services) {
        service.write(oprot);
      }
      oprot.J();
      oprot.D();
    }
    oprot.E();
    oprot.Q();
  }
}
