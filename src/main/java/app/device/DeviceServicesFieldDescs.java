package app.device;

import java.io.Serializable;

/**
 * The sole argument of getDeviceServicesBySid.
 */
public final class DeviceServicesFieldDescs implements Serializable {
  public static final r9.c_2 sidField = new r9.c_2((byte) 11, (short) 1);
}
