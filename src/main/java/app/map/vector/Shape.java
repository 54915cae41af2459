/*
 * Common contract for map shapes: position, size and drawing, with ShapeBase routing the
 * one-argument draw to draw(drawer, false).
 */
package app.map.vector;

import app.graphics.texture.Drawer;

public interface Shape {
    float getX();

    float getY();

    void draw(Drawer drawer, boolean entire);

    void draw(Drawer drawer);

    float getW();

    float getHeight();

    abstract class ShapeBase implements Shape {

        @Override
        public final void draw(Drawer drawer) {
            draw(drawer, false);
        }

    }

}
