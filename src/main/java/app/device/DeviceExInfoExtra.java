/*
 * A short version together with a map from string to string.
 */
package app.device;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

/**
 * Field 7 of DeviceExInfo. version is always written, so it counts in equals whatever setFlags[0]
 * holds.
 */
public final class DeviceExInfoExtra implements Serializable {
  public static final TField versionField = new TField("", TType.I16, (short) 1);

  public static final TField propertiesField = new TField("", TType.MAP, (short) 2);

  /**
   * One flag slot, for version; the copy constructor carries it over, but equals and hashCode
   * ignore it.
   */
  public final boolean[] setFlags = new boolean[1];

  public short version;

  public Map<String, String> properties;

  public DeviceExInfoExtra() {
  }

  public DeviceExInfoExtra(DeviceExInfoExtra cp) {
    setFlags[0] = cp.setFlags[0];
    version = cp.version;
    if (cp.properties != null)
      properties = new HashMap<>(cp.properties);
  }

  @Override
  public final boolean equals(Object obj) {
    // Two extras with version 0 and the same map are equal even when one has setFlags[0] true and
    // the other false.
    return obj instanceof DeviceExInfoExtra && version == ((DeviceExInfoExtra) obj).version
        && Objects.equals(properties, ((DeviceExInfoExtra) obj).properties);
  }

  @Override
  public final int hashCode() {
    return Objects.hash(version, properties);
  }

  @Override
  public final String toString() {
    return "DeviceExInfoExtra(version:" + version + ", properties:" + properties + ")";
  }
}
