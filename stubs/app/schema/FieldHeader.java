// Stands in for libthrift's TField (type, id) under the name Device uses.
package app.schema;

import org.apache.thrift.protocol.TField;

public class FieldHeader extends TField {
  public FieldHeader(byte type, short id) {
    super("", type, id);
  }
}
