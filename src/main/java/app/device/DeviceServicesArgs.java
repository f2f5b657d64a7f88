/*
 * write sends the same empty struct through StructWriter.writeEmpty whatever value variant holds.
 */
package app.device;

import codec.StructWriter;
import java.io.Serializable;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;

/**
 * The arguments of getDeviceServices: an empty struct.
 */
public final class DeviceServicesArgs implements Serializable {
  public final int variant;

  public DeviceServicesArgs(int variant) {
    this.variant = variant;
  }

  public final void write(TProtocol oprot) throws TException {
    StructWriter.writeEmpty(oprot);
  }
}
