package app.device;

import codec.StructWriter;
import java.io.Serializable;

/**
 * The arguments of getDeviceServices: an empty struct.
 */
public final class DeviceServicesArgs implements Serializable {
  public final int variant;

  public DeviceServicesArgs(int variant) {
    this.variant = variant;
  }

  public final void write(r2.l_2 oprot) throws t9.e_2 {
    StructWriter.writeEmpty(oprot);
  }
}
