/*
 * Keeps shapes in an ordered list and acts as one shape whose bounds are the union of its
 * children's, recomputed from all children on each call. Drawing visits the children in list order
 * with the same flag.
 */
package app.map.vector;

import app.graphics.texture.Drawer;

import java.util.ArrayList;
import java.util.List;

/**
 Group of shapes
 */
public final class ShapeList extends Shape.ShapeBase {

    public List<Shape> children;

    public ShapeList(int capacity) {
        this.children = new ArrayList<>(capacity);
    }

    /**
     * Copies the given references into a new list in array order, so later changes to the array do
     * not reach the list, though the shapes themselves are shared.
     */
    public static ShapeList of(Shape... shapes) {
        final ShapeList list = new ShapeList(shapes == null ?
                8 : shapes.length);
        list.children = new ArrayList<>(shapes.length);
        for (int i = 0; i < shapes.length; i++) {
            list.children.add(shapes[i]);
        }
        return list;
    }

    @Override
    public float getHeight() {
        Shape shape;
        float height = -Float.MAX_VALUE;
        for (int i = 0; i < children.size(); i++) {
            shape = children.get(i);
            if (height < shape.getY() + shape.getHeight()) {
                height = shape.getY() + shape.getHeight();
            }
        }
        // The bottom is the largest y + height among children, measured from the smallest y;
        // children at y 0 height 4 and y 2 height 6 give 8.
        return height - getY();
    }

    @Override
    public float getW() {
        Shape shape;
        float width = -Float.MAX_VALUE;
        for (int i = 0; i < children.size(); i++) {
            shape = children.get(i);
            if (width < shape.getX() + shape.getW()) {
                width = shape.getX() + shape.getW();
            }
        }
        return width - getX();
    }

    @Override
    public float getX() {
        Shape shape;

        // An empty list leaves this at Float.MAX_VALUE, which makes getW and getHeight return
        // negative infinity.
        float x = Float.MAX_VALUE;
        for (int i = 0; i < children.size(); i++) {
            shape = children.get(i);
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

        for (int i = 0; i < children.size(); i++) {
            shape = children.get(i);
            if (y > shape.getY()) {
                y = shape.getY();
            }
        }

        return y;
    }

    @Override
    public void draw(Drawer drawer, boolean stroke) {
        for (int i = 0; i < children.size(); i++) {
            children.get(i).draw(drawer, stroke);
        }
    }
}
