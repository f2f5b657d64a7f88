package app.device;

import java.io.Serializable;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

/**
 * listenerField, payloadField and dataField are equal (STRUCT, 1), as are clientIdField and
 * countField (STRING, 1). They differ only by name.
 */
public final class ExporterFieldDescs implements Serializable {
  public static final TField listenerField = new TField("", TType.STRUCT, (short) 1);

  public static final TField clientIdField = new TField("", TType.STRING, (short) 1);

  public static final TField resultField = new TField("", TType.STRUCT, (short) 0);

  public static final TField payloadField = new TField("", TType.STRUCT, (short) 1);

  public static final TField countField = new TField("", TType.STRING, (short) 1);

  public static final TField dataField = new TField("", TType.STRUCT, (short) 1);
}
