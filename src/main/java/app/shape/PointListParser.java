/*
 * Turns a JSON array of coordinate arrays into scaled PointF objects and consumes the whole outer
 * array from the reader.
 */
package app.shape;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a list of [x, y] points, e.g. [[0,0],[10,5]], each multiplied by scale; values after y are skipped.
 */
final class PointListParser {
  static List<PointF> parse(JsonReader reader, float scale) throws IOException {
    List<PointF> points = new ArrayList<>();
    reader.beginArray();
    // The loop ends at the first token that is not an inner array, normally the outer array's
    // close.
    while (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
      reader.beginArray();
      float x = (float) reader.nextDouble();
      float y = (float) reader.nextDouble();
      while (reader.peek() != JsonReader.Token.END_ARRAY) {
        reader.skipValue();
      }
      reader.endArray();
      // Example: [[4,2,7]] with scale 0.5 reads x 4 and y 2, skips 7, and adds (2, 1).
      points.add(new PointF(x * scale, y * scale));
    }
    reader.endArray();
    return points;
  }
}
