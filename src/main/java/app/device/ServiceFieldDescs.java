package app.device;

import java.io.Serializable;

/**
 * Result descriptors use id 0 and argument descriptors use ids 1 and 2. nameField, listenerField
 * and structArgField are equal, as are resultField and otherResultField.
 */
public final class ServiceFieldDescs implements Serializable {
  public static final r9.c_2 nameField = new r9.c_2((byte) 12, (short) 1);

  public static final r9.c_2 idField = new r9.c_2((byte) 11, (short) 2);

  public static final r9.c_2 resultField = new r9.c_2((byte) 12, (short) 0);

  public static final r9.c_2 listenerField = new r9.c_2((byte) 12, (short) 1);

  public static final r9.c_2 flagField;

  public static final r9.c_2 boolResultField;

  public static final r9.c_2 listResultField;

  public static final r9.c_2 otherResultField;

  public static final r9.c_2 otherListResultField;

  public static final r9.c_2 stringArgField;

  public static final r9.c_2 structArgField;

  static {
    // Id 2 places the flag after the listener at id 1 in registerUserListener.
    flagField = new r9.c_2((byte) 2, (short) 2);
    boolResultField = new r9.c_2((byte) 2, (short) 0);
    listResultField = new r9.c_2((byte) 15, (short) 0);
    otherResultField = new r9.c_2((byte) 12, (short) 0);
    otherListResultField = new r9.c_2((byte) 15, (short) 0);
    stringArgField = new r9.c_2((byte) 11, (short) 1);
    structArgField = new r9.c_2((byte) 12, (short) 1);
  }
}
