package app.device;

import java.io.IOException;
import java.io.Serializable;

/**
 * The void result of remoteServicesFound: read and dropped like ProtocolVariant.
 */
public final class ServicesFoundResult implements Serializable {
  public final int variant;

  public ServicesFoundResult(int variant) {
    this.variant = variant;
  }

  public final void read(r2.l_2 iprot) throws IOException, r9.h_2, t9.e_2 {
    new ProtocolVariant(variant).read(iprot);
  }
}
