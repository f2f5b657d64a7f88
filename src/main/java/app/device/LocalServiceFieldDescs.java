/*
 * Header for argument id 1, a STRING holding the sid, written before its value.
 */
package app.device;

import java.io.Serializable;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

/**
 * The sole argument of getLocalService.
 */
public final class LocalServiceFieldDescs implements Serializable {
  public static final TField sidField = new TField("", TType.STRING, (short) 1);
}
