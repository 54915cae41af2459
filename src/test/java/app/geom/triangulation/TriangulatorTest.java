package app.geom.triangulation;

import static org.junit.Assert.assertEquals;

import app.geometry.floats.Vector2;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TriangulatorTest {

    private static float area(List<Vector2> triangles) {
        float sum = 0f;
        for (int i = 0; i < triangles.size(); i += 3) {
            Vector2 a = triangles.get(i);
            Vector2 b = triangles.get(i + 1);
            Vector2 c = triangles.get(i + 2);
            sum += Math.abs((b.getX() - a.getX()) * (c.getY() - a.getY()) - (c.getX() - a.getX()) * (b.getY() - a.getY())) / 2f;
        }
        return sum;
    }

    @Test
    public void concavePolygonIsCutIntoTrianglesCoveringItsArea() {
        // An L shape, counter-clockwise, with one reflex corner at (1,1); its area is 3.
        List<Vector2> shape = Arrays.asList(new Vector2(0, 0), new Vector2(2, 0), new Vector2(2, 1),
                new Vector2(1, 1), new Vector2(1, 2), new Vector2(0, 2));

        List<Vector2> triangles = new Triangulator(shape.size()).triangulate(shape);

        assertEquals(4 * 3, triangles.size());
        assertEquals(3f, area(triangles), 1e-6f);
    }

    @Test
    public void windingOrderDoesNotMatter() {
        List<Vector2> clockwise = Arrays.asList(new Vector2(0, 0), new Vector2(0, 3), new Vector2(4, 3), new Vector2(4, 0));

        Triangulator triangulator = new Triangulator(4);
        assertEquals(true, Triangulator.isClockwise(clockwise, 0, 4));
        assertEquals(12f, area(triangulator.triangulate(clockwise)), 1e-6f);
    }
}
