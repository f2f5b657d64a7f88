/*
 * Parses a Lottie shape JSON object into ShapeData. The keys c, v, i and o supply the closed flag
 * and three point lists, and the lists are read through PointListParser with the given scale. An
 * optional surrounding array is accepted. Each vertex after the first becomes a cubic curve: its
 * first control point is the previous vertex plus that vertex's out tangent, and its second is the
 * vertex plus its own in tangent. A closed shape adds one more curve back to the first vertex.
 */
package app.shape;

import android.graphics.PointF;

import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.MiscUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShapeDataParser implements ValueParser<ShapeData> {
  public static final ShapeDataParser INSTANCE = new ShapeDataParser();

  /**
   * Keys map by index: c to closed, v to vertices, i to inTangents, o to outTangents.
   */
  public static final JsonReader.Options NAMES = JsonReader.Options.of("c", "v", "i", "o");

  @Override public ShapeData parse(JsonReader reader, float scale) throws IOException {
    // Sometimes the points data is in an array for some reason.
    if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
      reader.beginArray();
    }

    List<PointF> vertices = null;
    List<PointF> inTangents = null;
    List<PointF> outTangents = null;
    boolean closed = false;

    reader.beginObject();
    while (reader.hasNext()) {
      // selectName returns the key's index in NAMES, or -1 for any other key without consuming it,
      // which is why the default case calls skipName before skipValue.
      switch (reader.selectName(NAMES)) {
        case 0:
          closed = reader.nextBoolean();
          break;
        case 1:
          vertices = PointListParser.parse(reader, scale);
          break;
        case 2:
          inTangents = PointListParser.parse(reader, scale);
          break;
        case 3:
          outTangents = PointListParser.parse(reader, scale);
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();

    // Closes the optional array wrapper.
    if (reader.peek() == JsonReader.Token.END_ARRAY) {
      reader.endArray();
    }

    // All three lists are required even when empty; a missing key throws here instead of
    // defaulting.
    if (vertices == null || inTangents == null || outTangents == null) {
      throw new IllegalArgumentException("Shape data was missing information.");
    }

    if (vertices.isEmpty()) {
      // An empty vertex list yields an open shape at the origin with no curves, whatever c said.
      return new ShapeData(new PointF(), false, Collections.<CubicCurveData>emptyList());
    }

    int length = vertices.size();
    PointF initialPoint = vertices.get(0);
    // A capacity of length fits the length-1 curves of an open shape plus the closing curve.
    List<CubicCurveData> curves = new ArrayList<>(length);
    // For example, vertices (0,0) and (10,0), an out tangent (2,0) on the first and an in tangent
    // (-2,0) on the second give one curve with control points (2,0) and (8,0), ending at (10,0).
    for (int i = 1; i < length; i++) {
      PointF vertex = vertices.get(i);

      PointF previousVertex = vertices.get(i - 1);
      // inTangents and outTangents must be at least as long as vertices, or get() throws
      // IndexOutOfBoundsException.
      PointF cp1 = outTangents.get(i - 1);
      PointF cp2 = inTangents.get(i);

      PointF shapeCp1 = MiscUtils.addPoints(previousVertex, cp1);
      PointF shapeCp2 = MiscUtils.addPoints(vertex, cp2);
      curves.add(new CubicCurveData(shapeCp1, shapeCp2, vertex));
    }
    // With n vertices, a closed shape yields n curves and an open one n-1; the closing curve uses
    // the last out tangent and the first in tangent.
    if (closed) {
      PointF vertex = vertices.get(0);

      PointF previousVertex = vertices.get(length - 1);
      PointF cp1 = outTangents.get(length - 1);
      PointF cp2 = inTangents.get(0);

      PointF shapeCp1 = MiscUtils.addPoints(previousVertex, cp1);
      PointF shapeCp2 = MiscUtils.addPoints(vertex, cp2);
      curves.add(new CubicCurveData(shapeCp1, shapeCp2, vertex));
    }
    return new ShapeData(initialPoint, closed, curves);
  }
}
