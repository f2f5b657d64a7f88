package app.device;

import java.io.IOException;
import java.io.Serializable;

/**
 * The void result of remoteServicesLost: read and dropped like ProtocolVariant.
 */
public final class ServicesLostResult implements Serializable {
  public final int variant;

  public ServicesLostResult(int variant) {
    this.variant = variant;
  }

  public final void read(r2.l_2 iprot) throws IOException, r9.h_2, t9.e_2 {
    new ProtocolVariant(variant).read(iprot);
  }
}
