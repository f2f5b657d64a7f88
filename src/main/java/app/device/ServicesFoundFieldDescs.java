package app.device;

import java.io.Serializable;

/**
 * The arguments of remoteServicesFound.
 */
public final class ServicesFoundFieldDescs implements Serializable {
  public static final r9.c_2 deviceField = new r9.c_2((byte) 12, (short) 1);

  public static final r9.c_2 servicesField = new r9.c_2((byte) 15, (short) 2);

  public static final r9.c_2 sidField = new r9.c_2((byte) 11, (short) 3);
}
