/*
 * Holds a device's extended description: six strings plus an optional DeviceExInfoExtra. Equality
 * is by value over all seven fields, and hashCode uses the same fields, so equal objects hash
 * alike. extra is compared through DeviceExInfoExtra.equals.
 */
package app.device;

import java.io.Serializable;
import java.util.Objects;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

/**
 * Field 4 of Device, which reads and writes it inline. The copy constructor shares the strings and
 * copies extra.
 */
public final class DeviceExInfo implements Serializable {
  /**
   * Field ids 1 to 6 are strings and id 7 is the extra struct.
   */
  public static final TField friendlyNameField = new TField("", TType.STRING, (short) 1);

  public static final TField uuidField = new TField("", TType.STRING, (short) 2);

  public static final TField serialNumberField = new TField("", TType.STRING, (short) 3);

  public static final TField firmwareVersionField = new TField("", TType.STRING, (short) 4);

  public static final TField hardwareVersionField = new TField("", TType.STRING, (short) 5);

  public static final TField vendorField = new TField("", TType.STRING, (short) 6);

  public static final TField extraField = new TField("", TType.STRUCT, (short) 7);

  public String friendlyName;

  public String uuid;

  public String serialNumber;

  public String firmwareVersion;

  public String hardwareVersion;

  public String vendor;

  public DeviceExInfoExtra extra;

  public DeviceExInfo() {
  }

  public DeviceExInfo(DeviceExInfo cp) {
    friendlyName = cp.friendlyName;
    uuid = cp.uuid;
    serialNumber = cp.serialNumber;
    firmwareVersion = cp.firmwareVersion;
    hardwareVersion = cp.hardwareVersion;
    vendor = cp.vendor;
    // A null extra stays null; it does not become an empty DeviceExInfoExtra.
    if (cp.extra != null)
      extra = new DeviceExInfoExtra(cp.extra);
  }

  public final boolean deepEquals(DeviceExInfo cp) {
    // Compares field by field and handles nulls: two null vendors are equal, but null against a
    // string is not; a null cp gives false.
    return cp != null && Objects.equals(friendlyName, cp.friendlyName) && Objects.equals(uuid, cp.uuid)
        && Objects.equals(serialNumber, cp.serialNumber) && Objects.equals(firmwareVersion, cp.firmwareVersion)
        && Objects.equals(hardwareVersion, cp.hardwareVersion) && Objects.equals(vendor, cp.vendor)
        && Objects.equals(extra, cp.extra);
  }

  @Override
  public final boolean equals(Object obj) {
    // Anything that is not a DeviceExInfo, null included, fails the instanceof test and gives
    // false.
    return obj instanceof DeviceExInfo && deepEquals((DeviceExInfo) obj);
  }

  @Override
  public final int hashCode() {
    return Objects.hash(friendlyName, uuid, serialNumber, firmwareVersion, hardwareVersion, vendor, extra);
  }

  @Override
  public final String toString() {
    // Unset fields print as null, for example uuid:null.
    return "DeviceExInfo(friendlyName:" + friendlyName + ", uuid:" + uuid + ", serialNumber:" + serialNumber
        + ", firmwareVersion:" + firmwareVersion + ", hardwareVersion:" + hardwareVersion + ", vendor:" + vendor
        + ", extra:" + extra + ")";
  }
}
