/*
 * Checks ShapeDataParser on shape JSON, where v holds the vertices and i and o hold in- and
 * out-tangents relative to each vertex. A curve from vertex k to k+1 gets control point 1 = v[k] +
 * o[k] and control point 2 = v[k+1] + i[k+1], all multiplied by the scale. A closed shape adds one
 * more curve back to the first vertex. The tests also cover a shape wrapped in an array, a missing
 * o list and an empty vertex list.
 */
package app.shape;

import static org.junit.Assert.*;

import android.graphics.PointF;

import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.parser.moshi.JsonReader;

import org.junit.Test;

import java.io.IOException;
import java.util.List;

import okio.Buffer;

public class ShapeDataParserTest {
    /**
     * Three vertices with their tangents, shared by the first two tests.
     */
    static final String POINTS = "\"v\":[[0,0],[10,0],[10,10]],\"i\":[[0,0],[-1,0],[0,-1]],\"o\":[[1,0],[0,1],[0,0]]";

    static ShapeData parse(String json, float scale) throws IOException {
        return ShapeDataParser.INSTANCE.parse(JsonReader.of(new Buffer().writeUtf8(json)), scale);
    }

    static void assertCurve(CubicCurveData c, float... xy) {
        PointF[] p = { c.getControlPoint1(), c.getControlPoint2(), c.getVertex() };
        for (int k = 0; k < 3; k++) {
            // xy lists control point 1, control point 2 and the vertex as x,y pairs, so point k
            // sits at xy[2k] and xy[2k+1].
            assertEquals(new PointF(xy[2 * k], xy[2 * k + 1]), p[k]);
        }
    }

    @Test
    public void closedShapeGetsTheClosingCurveAndScaledPoints() throws IOException {
        // The unknown x key does not stop parsing; it is skipped.
        ShapeData shape = parse("{\"c\":true,\"x\":[1]," + POINTS + "}", 2);
        List<CubicCurveData> curves = shape.getCurves();
        assertTrue(shape.isClosed());
        // The initial point is v[0] times the scale, and (0,0) times 2 stays (0,0).
        assertEquals(new PointF(0, 0), shape.getInitialPoint());
        assertEquals(3, curves.size());
        // Curve 0 at scale 2: control point 1 = ((0,0)+(1,0))*2 = (2,0), control point 2 =
        // ((10,0)+(-1,0))*2 = (18,0), and the vertex is (10,0)*2 = (20,0).
        assertCurve(curves.get(0), 2, 0, 18, 0, 20, 0);
        assertCurve(curves.get(1), 20, 2, 20, 18, 20, 20);
        // The closing curve runs from v[2] back to v[0]: control point 1 = ((10,10)+(0,0))*2 =
        // (20,20), and control point 2 = v[0]+i[0] = (0,0).
        assertCurve(curves.get(2), 20, 20, 0, 0, 0, 0);
    }

    @Test
    public void arrayWrappedOpenShapeGetsOneCurveLessThanVertices() throws IOException {
        ShapeData shape = parse("[{\"c\":false," + POINTS + "}]", 1);
        assertFalse(shape.isClosed());
        assertEquals(2, shape.getCurves().size());
        // An open shape gets n-1 curves, so 3 vertices give 2. Curve 1 at scale 1: (10,0)+(0,1) =
        // (10,1) and (10,10)+(0,-1) = (10,9).
        assertCurve(shape.getCurves().get(1), 10, 1, 10, 9, 10, 10);
    }

    @Test(expected = IllegalArgumentException.class)
    public void missingPointListIsRejected() throws IOException {
        // The o list is absent, so the point lists are incomplete and parsing throws
        // IllegalArgumentException.
        parse("{\"c\":true,\"v\":[[0,0]],\"i\":[[0,0]]}", 1);
    }

    @Test
    public void noVerticesGiveAnOpenEmptyShape() throws IOException {
        // With no vertices the shape comes back open, even though c is true.
        ShapeData shape = parse("{\"c\":true,\"v\":[],\"i\":[],\"o\":[]}", 1);
        assertFalse(shape.isClosed());
        assertTrue(shape.getCurves().isEmpty());
    }
}
