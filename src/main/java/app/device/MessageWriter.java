package app.device;

/**
 * Ends a request after its last argument: field stop, struct end, message end.
 */
public final class MessageWriter {
  public static void endMessage(r2.l_2 oprot) throws t9.e_2 {
    oprot.E();
    oprot.Q();
    oprot.N();
  }
}
