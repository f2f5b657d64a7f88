package app.device;

import java.io.Serializable;

/**
 * Description of one service: its sid (field 1) and friendlyName (field 2). read skips any other
 * field.
 */
public final class HttpConstants implements Serializable {
  public static final r9.c_2 sidField = new r9.c_2((byte) 11, (short) 1);

  public static final r9.c_2 friendlyNameField = new r9.c_2((byte) 11, (short) 2);

  public String sid;

  public String friendlyName;

  public HttpConstants() {
  }

  public final void read(r2.l_2 iprot) throws q9.f_2 {
    iprot.z();
    while (true) {
      r9.c_2 field = iprot.l();
      if (field.a == 0) {
        iprot.A();
        return;
      }
      if (field.b == 1 && field.a == 11) {
        sid = iprot.y();
      } else if (field.b == 2 && field.a == 11) {
        friendlyName = iprot.y();
      } else {
        a7.d_2.j(iprot, field.a);
      }
      iprot.m();
    }
  }

  public final void write(r2.l_2 oprot) throws q9.f_2 {
    oprot.P();
    if (sid != null) {
      oprot.C(sidField);
      oprot.O(sid);
      oprot.D();
    }
    if (friendlyName != null) {
      oprot.C(friendlyNameField);
      oprot.O(friendlyName);
      oprot.D();
    }
    oprot.E();
    oprot.Q();
  }
}
