package app.device;

import java.io.Serializable;

/**
 * nameField, payloadField and dataField are equal (12, 1), as are idField and countField (11, 1).
 * They differ only by name.
 */
public final class ExporterFieldDescs implements Serializable {
  public static final r9.c_2 nameField = new r9.c_2((byte) 12, (short) 1);

  public static final r9.c_2 idField = new r9.c_2((byte) 11, (short) 1);

  public static final r9.c_2 stopField = new r9.c_2((byte) 12, (short) 0);

  public static final r9.c_2 payloadField = new r9.c_2((byte) 12, (short) 1);

  public static final r9.c_2 countField = new r9.c_2((byte) 11, (short) 1);

  public static final r9.c_2 dataField = new r9.c_2((byte) 12, (short) 1);
}
