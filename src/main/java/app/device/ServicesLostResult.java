/*
 * Keeps only the variant to pass to VoidResult; read consumes the reply struct up to its field
 * stop and keeps none of it.
 */
package app.device;

import java.io.IOException;
import java.io.Serializable;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;

/**
 * The void result of remoteServicesLost: read and dropped like VoidResult.
 */
public final class ServicesLostResult implements Serializable {
  public final int variant;

  public ServicesLostResult(int variant) {
    this.variant = variant;
  }

  public final void read(TProtocol iprot) throws IOException, TException {
    new VoidResult(variant).read(iprot);
  }
}
