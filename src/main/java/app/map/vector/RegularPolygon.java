/*
 * Builds a filled polygon whose vertices sit evenly spaced on the ellipse inscribed in a bounding
 * box. The shorter newPolygon overloads default the origin to 0,0 and the size to 1 by 1, and the
 * full overload adds placeholder vertices for reshape to position. copy lazily turns the polygon
 * into a triangle fan around the centre and caches it, and reshape keeps that cache's centre and
 * bounds in step.
 */
package app.map.vector;

import app.math.MathUtils;
import app.geometry.floats.Vector2;
import app.geom.polygon.Triangle;
import app.map.vector.Path.PathData;

public final class RegularPolygon extends PolygonShape {

    /**
     * Null until copy first runs; after that, every copy call returns this same instance.
     */
    public PathData cachedPath;

    public RegularPolygon(boolean fill, int initialTarget) {
        super(fill, initialTarget);
    }

    public static RegularPolygon newPolygon(int sides) {
        return newPolygon(sides, 0, 0);
    }

    public static RegularPolygon newPolygon(int sides, float x, float y) {
        return newPolygon(sides, x, y, 1);
    }

    public static RegularPolygon newPolygon(int sides,
                                            float x,
                                            float y,
                                            float r) {
        return newPolygon(sides, x, y, r, r);
    }

    // Places the vertices evenly on the ellipse inscribed in the given bounds.
    public void reshape(float x,
                        float y,
                        float w,
                        float h) {
        // Vertices are recomputed only when the bounds actually change.
        if (x != getX() || y != getY() || w != getW() || h != getHeight()) {
            int size = size();
            float hw = w/2f;
            float hh = h/2f;
            float cx = x+hw;
            float cy = y+hh;
            for (int idx=0, innerIdx=0; idx < size; idx++, innerIdx++) {
                // 6.2831855f is 2π as a float. With 4 sides and bounds 0,0,2,2, the centre is 1,1
                // and the vertices come out near (2,1), (1,2), (0,1) and (1,0).
                float angle = idx * 6.2831855f / size;
                vertexAt(innerIdx).setXY(
                        cx + hw * MathUtils.cos(angle),
                        cy + hh * MathUtils.sin(angle));
            }
            setBounds(x,y,w,h);
            if (cachedPath != null) {
                // The cached path is adjusted in place rather than discarded, so copy keeps
                // returning the same object.
                cachedPath.colorAt(0).first().setXY(cx, cy);
                cachedPath.setBounds(x,y,w,h);
            }
        }
    }

    public static RegularPolygon newPolygon(int sides,
                                            float x,
                                            float y,
                                            float w,
                                            float h) {
        RegularPolygon p = new RegularPolygon(true, sides);
        // reshape reads size() and writes through vertexAt, so all vertices must exist first.
        for (int idx=0; idx < sides; idx++) { p.addPoint(new Vector2()); }
        p.reshape(x,y,w,h);
        // This sets the bounds even when reshape skipped its work because the bounds already
        // matched.
        p.setBounds(x,y,w,h);
        return p;
    }

    @Override public PathData copy() {
        if (cachedPath == null) {
            Vector2 center = new Vector2(
                    getX() + getW() / 2f,
                    getY() + getHeight() / 2f);
            // a fan of triangles around the centre, one per edge
            Triangle[] tris = new Triangle[size()];
            // The modulo closes the fan: 3 sides give (c,v0,v1), (c,v1,v2) and (c,v2,v0).
            for (int idx = 0; idx < tris.length; idx++) {
                tris[idx] = new Triangle(
                        center,
                        vertexAt(idx),
                        vertexAt((idx+1)%size()));
            }
            cachedPath = new PathData(tris);
            cachedPath.setBounds(getX(), getY(), getW(), getHeight());
        }
        return cachedPath;
    }
}
