package app.device;

import codec.StructWriter;
import java.io.IOException;
import java.io.Serializable;

/**
 * The variant never changes behaviour: every case of read and write is identical.
 */
public final class ProtocolVariant implements Serializable {
  public final int variant;

  public ProtocolVariant(int variant) {
    this.variant = variant;
  }

  // Reads and discards an empty struct.
  public final void read(r2.l_2 iprot) throws IOException, r9.h_2, t9.e_2 {
    // Variant 3 and negative values fall through to default, which reads the same way.
    switch (variant) {
      case 0:
        {
          iprot.z();
          while (true) {
            byte type = iprot.l().a;
            if (type == 0) {
              iprot.A();
              return;
            }
            // Every field goes to a7.d_2.j whatever its id, and only a type 0 header ends the
            // loop.
            a7.d_2.j(iprot, type);
            iprot.m();
          }
        }
      case 1:
        {
          iprot.z();
          while (true) {
            byte type = iprot.l().a;
            if (type == 0) {
              iprot.A();
              return;
            }
            a7.d_2.j(iprot, type);
            iprot.m();
          }
        }
      case 2:
        {
          iprot.z();
          while (true) {
            byte type = iprot.l().a;
            if (type == 0) {
              iprot.A();
              return;
            }
            a7.d_2.j(iprot, type);
            iprot.m();
          }
        }
      default:
        {
          iprot.z();
          while (true) {
            byte type = iprot.l().a;
            if (type == 0) {
              iprot.A();
              return;
            }
            a7.d_2.j(iprot, type);
            iprot.m();
          }
        }
    }
  }

  public final void write(r2.l_2 oprot) throws t9.e_2 {
    switch (variant) {
      case 0:
        StructWriter.writeEmpty(oprot);
        return;
      case 1:
        StructWriter.writeEmpty(oprot);
        return;
      case 2:
        StructWriter.writeEmpty(oprot);
        return;
      case 3:
        StructWriter.writeEmpty(oprot);
        return;
      default:
        StructWriter.writeEmpty(oprot);
        return;
    }
  }
}
