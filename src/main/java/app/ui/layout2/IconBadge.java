/*
 * Wraps one mesh and draws it scaled about the centre of its region, using the scale factors held
 * by a Flip. Every size query passes straight through to the wrapped mesh, so the scale changes
 * drawing only, not layout. With no wrapped mesh, every size is zero and nothing is drawn.
 */
package app.ui.layout2;

import app.graphics.texture.Drawer;
import app.mesh.Mesh;
import app.mesh.layout.Flip;

public class IconBadge extends BaseWrapper {
    public Flip icon;

    public IconBadge(Mesh drawable, Flip icon) {
        setDrawable(drawable);
        setIcon(icon);
    }

    @Override
    public void setDrawable(Mesh element) {
        super.setDrawable(element);
    }

    @Override
    public Mesh getDrawable() {
        return super.getDrawable();
    }

    public void setIcon(Flip icon) {
        this.icon = icon;
    }

    @Override
    public int getCoordinate(int max) {
        Mesh drawable = getDrawable();
        if (drawable != null) {
            return drawable.getCoordinate(max);
        }
        return 0;
    }

    @Override
    public int getHeight() {
        Mesh drawable = getDrawable();
        if (drawable != null) {
            return drawable.getHeight();
        }
        return 0;
    }

    @Override
    public int getSpan(int max) {
        Mesh drawable = getDrawable();
        if (drawable != null) {
            return drawable.getSpan(max);
        }
        return 0;
    }

    @Override
    public int getWidth() {
        Mesh drawable = getDrawable();
        if (drawable != null) {
            return drawable.getWidth();
        }
        return 0;
    }

    @Override
    public void drawRegionWithFlags(Drawer drawer, int x1, int y1, int width, int height, long flags) {
        Mesh drawable = getDrawable();
        if (drawable != null) {
            // The icon is dereferenced without a check, so it must be set whenever a drawable is
            // present. Its scale is read on every draw, so a changed scale shows on the next draw.
            float s_x = icon.getScaleX();
            float s_y = icon.getScaleY();
            // The centre uses integer halves: x1 10 with width 15 centres at 17.
            int c_x = x1 + (width / 2);
            int c_y = y1 + (height / 2);
            // scale around the centre of the region
            drawer.scale(s_x, s_y, c_x, c_y);
            drawable.drawRegionWithFlags(drawer, x1, y1, width, height, flags);
            // Kept paired with the scale call above, the same way the translate and rotate calls
            // are paired with popMatrix elsewhere in this package.
            drawer.popMatrix();
        }
    }
}
