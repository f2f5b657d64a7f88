/*
 * One network route: four strings plus metric and priority, each int guarded by a slot in
 * setFlags. A copy takes the flags along with the values. equals and hashCode look at metric and
 * priority only when their flag is on, so unset ints never make two otherwise equal routes differ.
 */
package app.device;

import java.io.Serializable;
import java.util.Objects;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

/**
 * A value of Device.routes. metric and priority count only when their setFlags are on, as Device
 * writes them.
 */
public final class Route implements Serializable {
  public static final TField destinationField = new TField("", TType.STRING, (short) 1);

  public static final TField gatewayField = new TField("", TType.STRING, (short) 2);

  public static final TField netmaskField = new TField("", TType.STRING, (short) 3);

  public static final TField interfaceNameField = new TField("", TType.STRING, (short) 4);

  public static final TField metricField = new TField("", TType.I32, (short) 5);

  public static final TField priorityField = new TField("", TType.I32, (short) 6);

  /**
   * Slot 0 marks metric as set and slot 1 marks priority.
   */
  public final boolean[] setFlags = new boolean[2];

  public String destination;

  public String gateway;

  public String netmask;

  public String interfaceName;

  public int metric;

  public int priority;

  public Route() {
  }

  public Route(Route cp) {
    // Copies the flags by value, so changing them on the copy leaves cp untouched.
    System.arraycopy(cp.setFlags, 0, setFlags, 0, setFlags.length);
    destination = cp.destination;
    gateway = cp.gateway;
    netmask = cp.netmask;
    interfaceName = cp.interfaceName;
    metric = cp.metric;
    priority = cp.priority;
  }

  @Override
  public final boolean equals(Object obj) {
    if (!(obj instanceof Route))
      return false;
    Route cp = (Route) obj;
    // The flags must match first. Two routes with metric 5 and 7 are equal when slot 0 is off in
    // both, but routes with the same metric differ when slot 0 is on in only one.
    return Objects.equals(destination, cp.destination) && Objects.equals(gateway, cp.gateway)
        && Objects.equals(netmask, cp.netmask) && Objects.equals(interfaceName, cp.interfaceName)
        && setFlags[0] == cp.setFlags[0] && (!setFlags[0] || metric == cp.metric)
        && setFlags[1] == cp.setFlags[1] && (!setFlags[1] || priority == cp.priority);
  }

  @Override
  public final int hashCode() {
    // Unset ints hash as null, which matches equals ignoring them.
    return Objects.hash(destination, gateway, netmask, interfaceName,
        setFlags[0] ? metric : null, setFlags[1] ? priority : null);
  }

  @Override
  public final String toString() {
    // Prints metric and priority even when their flags are off, showing whatever int is stored.
    return "Route(destination:" + destination + ", gateway:" + gateway + ", netmask:" + netmask
        + ", interfaceName:" + interfaceName + ", metric:" + metric + ", priority:" + priority + ")";
  }
}
