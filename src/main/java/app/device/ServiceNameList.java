package app.device;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ServiceNameList implements Serializable {
  public static final r9.c_2 serviceField = new r9.c_2((byte) 12, (short) 1);

  public static final r9.c_2 namesField = new r9.c_2((byte) 15, (short) 2);

  public HttpConstants service;

  public List<String> names;

  public ServiceNameList() {
  }

  public final void read(r2.l_2 iprot) throws IOException, q9.f_2 {
    iprot.z();
    while (true) {
      r9.c_2 field = iprot.l();
      byte type = field.a;
      if (type == 0) {
        iprot.A();
        return;
      }
      short fieldId = field.b;
      if (fieldId != 1) {
        // The list is presized from the header count, and each element is read as a string
        // whatever element type the header gives. Duplicates are kept, and a repeated field 2
        // replaces the earlier list.
        if (fieldId == 2 && type == 15) {
          r9.e_2 list = iprot.q();
          names = new ArrayList<>(list.b);
          for (int i = 0; i < list.b; i++) {
            String name = iprot.y();
            names.add(name);
          }
          iprot.r();
        } else {
          a7.d_2.j(iprot, type);
        }
      } else if (type == 12) {
        service = new HttpConstants();
        service.read(iprot);
      } else {
        a7.d_2.j(iprot, type);
      }
      iprot.m();
    }
  }
}
