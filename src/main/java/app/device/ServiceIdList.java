package app.device;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Same wire shape as ServiceNameList: field 1 is a type-12 HttpConstants and field 2 is a list
 * read as strings.
 */
public final class ServiceIdList implements Serializable {
  public static final r9.c_2 serviceField = new r9.c_2((byte) 12, (short) 1);

  public static final r9.c_2 idsField = new r9.c_2((byte) 15, (short) 2);

  public HttpConstants service;

  public List<String> ids;

  public ServiceIdList() {
  }

  public final void read(r2.l_2 decoder) throws IOException, q9.f_2 {
    decoder.z();
    while (true) {
      r9.c_2 header = decoder.l();
      byte type = header.a;
      if (type == 0) {
        decoder.A();
        return;
      }
      short fieldId = header.b;
      if (fieldId != 1) {
        // A repeated field 2 replaces ids rather than appending to it. A header with count 0
        // yields an empty, non-null list.
        if (fieldId == 2 && type == 15) {
          r9.e_2 list = decoder.q();
          ids = new ArrayList<>(list.b);
          for (int i = 0; i < list.b; i++) {
            String str = decoder.y();
            ids.add(str);
          }
          decoder.r();
        } else {
          a7.d_2.j(decoder, type);
        }
      } else if (type == 12) {
        service = new HttpConstants();
        service.read(decoder);
      } else {
        a7.d_2.j(decoder, type);
      }
      decoder.m();
    }
  }
}
