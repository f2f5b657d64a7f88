package app.device;

import java.io.Serializable;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

/**
 * nameField, payloadField and dataField are equal (12, 1), as are idField and countField (11, 1).
 * They differ only by name.
 */
public final class ExporterFieldDescs implements Serializable {
  public static final TField nameField = new TField("", TType.STRUCT, (short) 1);

  public static final TField idField = new TField("", TType.STRING, (short) 1);

  public static final TField stopField = new TField("", TType.STRUCT, (short) 0);

  public static final TField payloadField = new TField("", TType.STRUCT, (short) 1);

  public static final TField countField = new TField("", TType.STRING, (short) 1);

  public static final TField dataField = new TField("", TType.STRUCT, (short) 1);
}
