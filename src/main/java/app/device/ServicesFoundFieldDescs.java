/*
 * Headers in argument order: id 1 is the device struct, id 2 the services list and id 3 the sid
 * string.
 */
package app.device;

import java.io.Serializable;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

/**
 * The arguments of remoteServicesFound.
 */
public final class ServicesFoundFieldDescs implements Serializable {
  public static final TField deviceField = new TField("", TType.STRUCT, (short) 1);

  public static final TField servicesField = new TField("", TType.LIST, (short) 2);

  public static final TField sidField = new TField("", TType.STRING, (short) 3);
}
