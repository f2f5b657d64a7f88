package codec;

/**
 * Writes a struct with no fields: struct begin, field stop, struct end.
 */
public final class StructWriter {
  public static void writeEmpty(r2.l_2 oprot) throws t9.e_2 {
    oprot.P();
    oprot.E();
    oprot.Q();
  }
}
