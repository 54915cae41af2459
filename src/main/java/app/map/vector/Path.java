/*
 * Defines a path shape that can produce PathData: a triangle list with stored bounds. PathData
 * serves as color stops and as a value source whose get returns a deep copy.
 */
package app.map.vector;

import app.refcount.ValueSource;
import app.graphics.stop.ColorStops;
import app.graphics.stop.ConnectableStops;
import app.geom.polygon.Triangle;

public interface Path extends Shape, ConnectableStops {

    PathData copy();

    final class PathData implements ColorStops, ValueSource<PathData> {
        /**
         * Shared empty instance; get returns it unchanged.
         */
        public static final PathData EMPTY = new PathData();
        public final Triangle[] points;

        public float minX, minY, width, height;

        public PathData(Triangle... points) {
            // The array is kept as given, not copied, so changes to the caller's array show here.
            this.points = points;
        }

        @Override
        public int count() {
            return points.length;
        }

        public void setBounds(float x, float y, float width, float height) {
            this.minX = x;
            this.minY = y;
            this.width = width;
            this.height = height;
        }

        @Override
        public Triangle colorAt(int index) {
            return points[index];
        }

        @Override
        public PathData get() {
            // Each triangle is rebuilt from get() on its three vertices and the bounds are carried
            // over; with no triangles this instance itself comes back.
            if (points.length > 0) {
                Triangle[] triangles = new Triangle[points.length];
                for (int i = 0; i < points.length; i++) {
                    triangles[i] = new Triangle(points[i].first().get(), points[i].second().get(), points[i].third().get());
                }

                PathData data = new PathData(triangles);
                data.setBounds(minX, minY, width, height);
                return data;
            } else {
                return this;
            }
        }
    }
}
