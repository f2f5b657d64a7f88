package app.device;

import codec.StructWriter;
import java.io.Serializable;

/**
 * The arguments of getFullDeviceInfo: an empty struct.
 */
public final class FullDeviceInfoArgs implements Serializable {
  public final int variant;

  public FullDeviceInfoArgs(int variant) {
    this.variant = variant;
  }

  public final void write(r2.l_2 oprot) throws t9.e_2 {
    StructWriter.writeEmpty(oprot);
  }
}
