package app.device;

import java.io.IOException;
import java.io.Serializable;

/**
 * Field ids run 1 to 5. read accepts a field only when its type matches the descriptor here and
 * passes any mismatch to a7.d_2.j.
 */
public final class DeviceSummary implements Serializable {
  public static final r9.c_2 serviceNameField = new r9.c_2((byte) 11, (short) 1);

  public static final r9.c_2 serviceIdField = new r9.c_2((byte) 11, (short) 2);

  public static final r9.c_2 statusField = new r9.c_2((byte) 8, (short) 3);

  public static final r9.c_2 categoryField = new r9.c_2((byte) 6, (short) 4);

  public static final r9.c_2 versionField = new r9.c_2((byte) 8, (short) 5);

  public String serviceName;

  public String serviceId;

  public int status;

  public short category;

  public int version;

  // Marks which of status, category and version have been set.
  public final boolean[] presentFlags = new boolean[3];

  /**
   * All presentFlags stay false, so status, category and version count as unset even though they
   * hold 0.
   */
  public DeviceSummary() {
  }

  /**
   * Index 0 is status, 1 is category and 2 is version. The strings need no flag because null marks
   * them unset.
   */
  public DeviceSummary(String serviceName, String serviceId, int status, short category, int version) {
    this.serviceName = serviceName;
    this.serviceId = serviceId;
    this.status = status;
    presentFlags[0] = true;
    this.category = category;
    presentFlags[1] = true;
    this.version = version;
    presentFlags[2] = true;
  }

  /**
   * Flags are only set here, never cleared, so reading into a reused object keeps earlier values
   * for fields the new data lacks.
   */
  public final void read(r2.l_2 value) throws IOException, q9.f_2 {
    value.z();
    while (true) {
      r9.c_2 field = value.l();
      byte type = field.a;
      if (type == 0) {
        value.A();
        return;
      }
      short fieldId = field.b;
      if (fieldId != 1) {
        if (fieldId != 2) {
          boolean[] presentFlags = this.presentFlags;
          if (fieldId != 3) {
            if (fieldId != 4) {
              if (fieldId == 5 && type == 8) {
                version = value.o();
                presentFlags[2] = true;
              } else {
                a7.d_2.j(value, type);
              }
            } else if (type == 6) {
              category = value.n();
              presentFlags[1] = true;
            } else {
              a7.d_2.j(value, type);
            }
          } else if (type == 8) {
            status = value.o();
            presentFlags[0] = true;
          } else {
            a7.d_2.j(value, type);
          }
        } else if (type == 11) {
          serviceId = value.y();
        } else {
          a7.d_2.j(value, type);
        }
      } else if (type == 11) {
        serviceName = value.y();
      } else {
        a7.d_2.j(value, type);
      }
      value.m();
    }
  }
}
