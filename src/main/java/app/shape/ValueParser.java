/*
 * Lets callers plug in per-type parsers that share one reader and one scale factor.
 */
package app.shape;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Parses one value from the reader, scaling its points by scale.
 */
public interface ValueParser<V> {
  V parse(JsonReader reader, float scale) throws IOException;
}
