/*
 * Holds an ordered vertex list with a connected flag and stored bounds, and converts the vertices
 * into triangles as PathData. Bounds are plain fields that only updateBounds or setBounds change.
 * As a result, getX, getY, getW and getHeight reflect the points only as of the last such call,
 * and stay zero before one.
 */
package app.map.vector;

import app.graphics.texture.Drawer;
import app.geometry.floats.Vector2;
import app.geom.polygon.Triangle;
import app.geom.triangulation.Triangulator;

import java.util.ArrayList;
import java.util.List;

/**
 Base for shapes built from a list of vertices
 */
public abstract class PolygonShape extends Shape.ShapeBase implements Path {
    public float minX, minY, width, height;

    public final boolean connected;

    public final List<Vector2> points;

    public PolygonShape(boolean connected, int vertexCount) {
        this.connected = connected;
        this.points = new ArrayList<>(vertexCount);
    }

    @Override
    public int size() {
        return points.size();
    }

    @Override
    public float getHeight() {
        return height;
    }

    /**
     * @return a copy of the path data returned by {@link #copy()}
     */
    public final PathData detachedCopy() {
        return copy().get();
    }

    public final PathData toPathData() {
        // Fewer than three points cannot form a triangle, so the shared empty PathData is
        // returned. The triangulator's output is read as consecutive triples: six vertices become
        // triangle 0 from entries 0 to 2 and triangle 1 from 3 to 5. The bounds fields of the
        // result are left at zero.
        if (points.size() >= 3) {
            Triangulator triangulator = new Triangulator(points.size());
            List<Vector2> result = triangulator.triangulate(points);
            Triangle[] triangles = new Triangle[result.size() / 3];
            for (int i = 0; i < result.size(); i += 3) {
                triangles[i / 3] = new Triangle(result.get(i + 0), result.get(i + 1), result.get(i + 2));
            }

            return new PathData(triangles);
        } else {
            return PathData.EMPTY;
        }
    }

    public void updateBounds() {
        // Starts from opposite extremes so the first point sets every bound; points (2,5) and
        // (8,1) give minX 2, minY 1, width 6 and height 4. With no points, minX and minY stay at
        // Float.MAX_VALUE, and width and height overflow to negative infinity.
        minX = Float.MAX_VALUE;
        minY = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;

        float x, y;

        Vector2 point;

        for (int i = 0; i < points.size(); i++) {
            point = points.get(i);

            x = (point.getX());
            y = (point.getY());

            if (x < minX) {
                minX = x;
            }

            if (y < minY) {
                minY = y;
            }

            if (x > maxX) {
                maxX = x;
            }

            if (y > maxY) {
                maxY = y;
            }
        }

        width = maxX - minX;
        height = maxY - minY;
    }

    @Override
    public float getW() {
        return width;
    }


    @Override
    public float getX() {
        return minX;
    }

    @Override
    public float getY() {
        return minY;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    public void setBounds(float x, float y, float width, float height) {
        this.minX = x;
        this.minY = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public Vector2 vertexAt(int index) {
        return points.get(index);
    }

    public void addPoint(Vector2 point) {
        points.add(point);
    }

    @Override
    public void draw(Drawer drawer, boolean entire) {
        drawer.fillGradient(copy(), entire);
    }
}
