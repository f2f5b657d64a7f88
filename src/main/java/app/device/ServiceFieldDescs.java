/*
 * Holds shared Thrift field descriptors whose names are all empty, so only type and id tell them
 * apart. DeviceServiceClient uses catalogField and sessionIdField for exchangeDeviceServices, and
 * listenerField with flagField for registerUserListener.
 */
package app.device;

import java.io.Serializable;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

/**
 * Result descriptors use id 0 and argument descriptors use ids 1 and 2. catalogField,
 * listenerField and structArgField are equal, as are resultField and otherResultField.
 */
public final class ServiceFieldDescs implements Serializable {
  public static final TField catalogField = new TField("", TType.STRUCT, (short) 1);

  public static final TField sessionIdField = new TField("", TType.STRING, (short) 2);

  public static final TField resultField = new TField("", TType.STRUCT, (short) 0);

  public static final TField listenerField = new TField("", TType.STRUCT, (short) 1);

  public static final TField flagField;

  public static final TField boolResultField;

  public static final TField listResultField;

  public static final TField otherResultField;

  public static final TField otherListResultField;

  public static final TField stringArgField;

  public static final TField structArgField;

  static {
    // Assigned once during class initialization. flagField is BOOL id 2, so in the
    // registerUserListener request it follows the listener field with id 1.
    flagField = new TField("", TType.BOOL, (short) 2);
    boolResultField = new TField("", TType.BOOL, (short) 0);
    listResultField = new TField("", TType.LIST, (short) 0);
    otherResultField = new TField("", TType.STRUCT, (short) 0);
    otherListResultField = new TField("", TType.LIST, (short) 0);
    stringArgField = new TField("", TType.STRING, (short) 1);
    structArgField = new TField("", TType.STRUCT, (short) 1);
  }
}
