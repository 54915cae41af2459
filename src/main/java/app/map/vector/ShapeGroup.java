/*
 * Stores named shapes in a string map and treats them as one shape. Bounds are recomputed from
 * every child on each call, and drawing goes to each child in index order.
 */
package app.map.vector;

import app.graphics.texture.Drawer;
import app.cache.StringMap;

/**
 Complex map vector data
 */
public final class ShapeGroup extends Shape.ShapeBase {

    public StringMap<String, Shape> shapes;

    public ShapeGroup(int capacity) {
        this.shapes = new StringMap<>(capacity);
    }

    public Shape getShape(String key) {
        return shapes.get(key);
    }

    public static ShapeGroup create(int size) {
        return new ShapeGroup(size);
    }

    public void putShape(String key, Shape shape) {
        shapes.put(key, shape);
    }

    @Override
    public float getHeight() {
        Shape shape;
        // Each call scans every child and then calls getY, which scans them all once more.
        float height = -Float.MAX_VALUE;
        for (int i = 0; i < shapes.size(); i++) {
            shape = shapes.valueAt(i);
            if (height < shape.getY() + shape.getHeight()) {
                height = shape.getY() + shape.getHeight();
            }
        }
        return height - getY();
    }

    @Override
    public float getW() {
        Shape shape;
        // The right edge is the largest x + width, measured from the group's smallest x. For
        // children at x 0 width 10 and x 5 width 20, the right edge is 25 and the result is 25.
        float width = -Float.MAX_VALUE;
        for (int i = 0; i < shapes.size(); i++) {
            shape = shapes.valueAt(i);
            if (width < shape.getX() + shape.getW()) {
                width = shape.getX() + shape.getW();
            }
        }
        return width - getX();
    }

    @Override
    public float getX() {
        Shape shape;
        // With no shapes the minimum stays Float.MAX_VALUE, and getW and getHeight then return
        // negative infinity.
        float x = Float.MAX_VALUE;
        for (int i = 0; i < shapes.size(); i++) {
            shape = shapes.valueAt(i);
            if (x > shape.getX()) {
                x = shape.getX();
            }
        }
        return x;
    }

    @Override
    public float getY() {
        Shape shape;
        float y = Float.MAX_VALUE;
        for (int i = 0; i < shapes.size(); i++) {
            shape = shapes.valueAt(i);
            if (y > shape.getY()) {
                y = shape.getY();
            }
        }
        return y;
    }

    @Override
    public void draw(Drawer drawer, boolean stroke) {
        for (int i = 0; i < shapes.size(); i++) {
            shapes.valueAt(i).draw(drawer, stroke);
        }
    }
}
