/*
 * Wraps one mesh and adds padding on all four sides, both when measuring and when drawing. Left
 * and right padding are added to getHeight, and top and bottom padding to getWidth. getCoordinate
 * and getSpan subtract the padding of the other axis from max before asking the wrapped mesh. When
 * the drawn region is smaller than the padded size, the padding is scaled down in proportion
 * instead of being subtracted in full.
 */
package app.ui.layout2;

import app.graphics.texture.Drawer;
import app.mesh.Mesh;

public class PaddedElement extends BaseWrapper {
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;

    /**
     * No padding on any side.
     */
    public PaddedElement(Mesh drawable) {
        this(drawable, 0);
    }

    public PaddedElement(Mesh drawable, int padding) {
        this(drawable, padding, padding, padding, padding);
    }

    public PaddedElement(Mesh drawable, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        setDrawable(drawable);
        setPadding(paddingLeft, paddingRight, paddingTop, paddingBottom);
    }

    @Override
    public void setDrawable(Mesh element) {
        super.setDrawable(element);
    }

    public void setPadding(int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
    }

    @Override
    public Mesh getDrawable() {
        return super.getDrawable();
    }

    @Override
    public int getCoordinate(int max) {
        Mesh drawable = getDrawable();
        if (drawable != null) {
            int w = getWidth();
            // When max covers the padded getWidth, the wrapped mesh gets max minus the top and
            // bottom padding, and the side padding is added back. Otherwise the result is scaled:
            // getHeight 40, getWidth 20 and max 10 give 40 * 10 / 20 = 20. A getWidth of zero
            // skips the division and returns 0.
            if (max >= w) {
                return paddingLeft + drawable.getCoordinate(max - paddingTop - paddingBottom) + paddingRight;
            } else if (w != 0) {
                return (getHeight() * max) / w;
            }
        }
        return 0;
    }

    @Override
    public int getHeight() {
        Mesh drawable = getDrawable();
        if (drawable != null) {
            return paddingLeft + drawable.getHeight() + paddingRight;
        }
        return 0;
    }

    @Override
    public int getWidth() {
        Mesh drawable = getDrawable();
        if (drawable != null) {
            return paddingTop + drawable.getWidth() + paddingBottom;
        }
        return 0;
    }

    @Override
    public int getSpan(int max) {
        Mesh drawable = getDrawable();
        if (drawable != null) {
            int h = getHeight();
            // Mirrors getCoordinate with the axes swapped. The wrapped mesh gets max minus the
            // left and right padding, and the scaled fallback divides by getHeight, which the zero
            // check protects.
            if (max >= h) {
                return paddingTop + drawable.getSpan(max - paddingLeft - paddingRight) + paddingBottom;
            } else if (h != 0) {
                return (getWidth() * max) / h;
            }
        }
        return 0;
    }

    @Override
    public void drawRegionWithFlags(Drawer drawer, int x1, int y1, int width, int height, long flags) {
        Mesh drawable = getDrawable();
        if (drawable != null) {
            int h = getHeight();
            int w = getWidth();
            // The full padding applies when the region covers the padded size in both directions,
            // or when either padded size is zero. This zero case also keeps the divisions below
            // from dividing by zero.
            if ((width >= h && height >= w) || h == 0 || w == 0) {
                x1 += paddingLeft;
                y1 += paddingTop;
                width -= paddingLeft + paddingRight;
                height -= paddingTop + paddingBottom;
            } else {
                // region smaller than the preferred size: shrink the padding proportionally
                int leftPadding = (width * paddingLeft) / h;
                int rightPadding = (width * paddingRight) / h;
                int topPadding = (height * paddingTop) / w;
                int bottomPadding = (height * paddingBottom) / w;
                x1 += leftPadding;
                y1 += topPadding;
                width -= leftPadding + rightPadding;
                height -= topPadding + bottomPadding;
            }
            drawable.drawRegionWithFlags(drawer, x1, y1, width, height, flags);
        }
    }
}
