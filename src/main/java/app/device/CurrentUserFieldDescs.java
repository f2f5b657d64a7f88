/*
 * Header for argument id 1, a BOOL, written just before its value.
 */
package app.device;

import java.io.Serializable;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

/**
 * The sole argument of getCurrentUserInfo.
 */
public final class CurrentUserFieldDescs implements Serializable {
  public static final TField flagField = new TField("", TType.BOOL, (short) 1);
}
