package app.device;

import app.schema.FieldHeader;
import java.io.Serializable;
import java.util.Objects;

/**
 * Field 4 of Device, which reads and writes it inline. The copy constructor shares the strings and
 * copies extra.
 */
public final class DeviceExInfo implements Serializable {
  public static final FieldHeader friendlyNameField = new FieldHeader((byte) 11, (short) 1);

  public static final FieldHeader uuidField = new FieldHeader((byte) 11, (short) 2);

  public static final FieldHeader serialNumberField = new FieldHeader((byte) 11, (short) 3);

  public static final FieldHeader firmwareVersionField = new FieldHeader((byte) 11, (short) 4);

  public static final FieldHeader hardwareVersionField = new FieldHeader((byte) 11, (short) 5);

  public static final FieldHeader vendorField = new FieldHeader((byte) 11, (short) 6);

  public static final FieldHeader extraField = new FieldHeader((byte) 12, (short) 7);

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
    if (cp.extra != null)
      extra = new DeviceExInfoExtra(cp.extra);
  }

  public final boolean deepEquals(DeviceExInfo cp) {
    return cp != null && Objects.equals(friendlyName, cp.friendlyName) && Objects.equals(uuid, cp.uuid)
        && Objects.equals(serialNumber, cp.serialNumber) && Objects.equals(firmwareVersion, cp.firmwareVersion)
        && Objects.equals(hardwareVersion, cp.hardwareVersion) && Objects.equals(vendor, cp.vendor)
        && Objects.equals(extra, cp.extra);
  }

  @Override
  public final boolean equals(Object obj) {
    return obj instanceof DeviceExInfo && deepEquals((DeviceExInfo) obj);
  }

  @Override
  public final int hashCode() {
    return Objects.hash(friendlyName, uuid, serialNumber, firmwareVersion, hardwareVersion, vendor, extra);
  }

  @Override
  public final String toString() {
    return "DeviceExInfo(friendlyName:" + friendlyName + ", uuid:" + uuid + ", serialNumber:" + serialNumber
        + ", firmwareVersion:" + firmwareVersion + ", hardwareVersion:" + hardwareVersion + ", vendor:" + vendor
        + ", extra:" + extra + ")";
  }
}
