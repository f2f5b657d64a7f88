package app.device;

import java.io.Serializable;

/**
 * The sole argument of getCurrentUserInfo.
 */
public final class CurrentUserFieldDescs implements Serializable {
  public static final r9.c_2 flagField = new r9.c_2((byte) 2, (short) 1);
}
