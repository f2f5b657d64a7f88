/*
 * Decodes a struct that pairs one ServiceDescription with a list of string ids. Fields are read by
 * id and type, and anything else is skipped.
 */
package app.device;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;

/**
 * Same wire shape as ServiceNameList: field 1 is a STRUCT ServiceDescription and field 2 is a list
 * read as strings.
 */
public final class ServiceIdList implements Serializable {
  public static final TField serviceField = new TField("", TType.STRUCT, (short) 1);

  public static final TField idsField = new TField("", TType.LIST, (short) 2);

  public ServiceDescription service;

  /**
   * Stays null when field 2 is absent. An empty list on the wire yields an empty ArrayList
   * instead.
   */
  public List<String> ids;

  public ServiceIdList() {
  }

  public final void read(TProtocol decoder) throws IOException, TException {
    decoder.readStructBegin();
    while (true) {
      TField header = decoder.readFieldBegin();
      byte type = header.type;
      if (type == TType.STOP) {
        decoder.readStructEnd();
        return;
      }
      short fieldId = header.id;
      if (fieldId != 1) {
        // Every element is read with readString, whatever element type the list header names. A
        // header of size 3 means exactly three readString calls.
        if (fieldId == 2 && type == TType.LIST) {
          TList list = decoder.readListBegin();
          ids = new ArrayList<>(list.size);
          for (int i = 0; i < list.size; i++) {
            String str = decoder.readString();
            ids.add(str);
          }
          decoder.readListEnd();
        } else {
          TProtocolUtil.skip(decoder, type);
        }
      } else if (type == TType.STRUCT) {
        // A repeated field 1 builds a new ServiceDescription that replaces the earlier one.
        service = new ServiceDescription();
        service.read(decoder);
      } else {
        TProtocolUtil.skip(decoder, type);
      }
      decoder.readFieldEnd();
    }
  }
}
