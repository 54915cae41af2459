package app.image;

import app.color.ArgbColors;
import app.color.ColorFilter;
import app.graphics.shader.Shader;
import app.logging.Logs;
import app.loader2.AbstractSerializer;
import app.math.MathUtils;

/** A bitmap of ARGB pixels, with one byte per channel. */
public abstract class Bitmap implements Dimensions {
    /** An empty bitmap. */
    public static final Bitmap EMPTY = create(0, 0);

    /** The serializer. */
    public static final AbstractSerializer<Bitmap> SERIALIZER = new BitmapSerializer();

    /** The byte data. Each quad of four bytes represent one pixel. */
    public abstract byte[] getData();

    /** Gets the alpha at the given position. */
    public abstract byte getAlpha(int x, int y);

    /** Gets the red at the given position. */
    public abstract byte getRed(int x, int y);

    /** Gets the green at the given position. */
    public abstract byte getGreen(int x, int y);

    /** Gets the blue at the given position. */
    public abstract byte getBlue(int x, int y);

    /** Sets the alpha at the given position. */
    public abstract void setAlpha(int x, int y, byte alpha);

    /** Sets the red at the given position. */
    public abstract void setRed(int x, int y, byte red);

    /** Sets the green at the given position. */
    public abstract void setGreen(int x, int y, byte green);

    /** Sets the blue at the given position. */
    public abstract void setBlue(int x, int y, byte blue);

    /** Fills all the pixels of this bitmap with the specified color, in ARGB color space. */
    public final void fill(int argb) {
        fillRect(0, 0, getW(), getHeight2(), argb);
    }

    /** Fills the pixels in the given rectangle with the given color. */
    public final void fillRect(int x, int y, int w, int h, int argb) {
        // Clipping shrinks the size by the part hanging off the left edge before moving the
        // origin, e.g. x=-2, w=5 becomes x=0, w=3.
        if (x < 0) {
            w = w + x;
            x = 0;
        }
        if (y < 0) {
            h = h + y;
            y = 0;
        }
        // After clipping, w or h may be zero or negative, in which case the loops below write
        // nothing.
        if (x + w > getW()) {
            w = getW() - x;
        }
        if (y + h > getHeight2()) {
            h = getHeight2() - y;
        }
        // Channels are extracted once outside the loop; the unsigned shift keeps the alpha byte
        // from sign extension.
        final byte a = (byte) ((argb >>> 24) & 0xFF);
        final byte r = (byte) ((argb >>> 16) & 0xFF);
        final byte g = (byte) ((argb >>> 8) & 0xFF);
        final byte b = (byte) ((argb >>> 0) & 0xFF);
        for (int row = 0; row < h; row++) {
            int iy = y + row;
            for (int col = 0; col < w; col++) {
                int ix = x + col;
                setAlpha(ix, iy, a);
                setRed(ix, iy, r);
                setGreen(ix, iy, g);
                setBlue(ix, iy, b);
            }
        }
    }

    /**
     * Fills the bitmap with the given shader.
     *
     * @param x The x value to pass to the shader.
     * @param y The y value to pass to the shader.
     * @param w The width value to pass to the shader.
     * @param h The height value to pass to the shader.
     */
    public final void fillWith(int x, int y, int w, int h, Shader shader) {
        // The shader receives the clipped rectangle, not the one the caller passed.
        if (x < 0) {
            w = w + x;
            x = 0;
        }
        if (y < 0) {
            h = h + y;
            y = 0;
        }
        if (x + w > getW()) {
            w = getW() - x;
        }
        if (y + h > getHeight2()) {
            h = getHeight2() - y;
        }
        for (int row = 0; row < h; row++) {
            int iy = y + row;
            for (int col = 0; col < w; col++) {
                int ix = x + col;
                int argb = shader.shade(ix, iy, x, y, w, h);
                setAlpha(ix, iy, (byte) ((argb >>> 24) & 0xFF));
                setRed(ix, iy, (byte) ((argb >>> 16) & 0xFF));
                setGreen(ix, iy, (byte) ((argb >>> 8) & 0xFF));
                setBlue(ix, iy, (byte) ((argb >>> 0) & 0xFF));
            }
        }
    }

    /** Crops out the given area, logging a warning and adjusting the size if the rectangle extends beyond the bounds of the bitmap. */
    public final SubBitmap crop(int x, int y, int w, int h) {
        // The origin is clamped without reducing w or h, so a negative x keeps the full width and
        // may be clipped again by the right-edge check below.
        if (x < 0) {
            Logs.warn("Bitmap " + getW() + "x" + getHeight2() + ": x is out ouf bounds with x=" + x + " (we adjust)."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
            x = 0;
        }
        if (y < 0) {
            Logs.warn("Bitmap " + getW() + "x" + getHeight2() + ": y is out ouf bounds with y=" + y + " (we adjust)."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
            y = 0;
        }
        if (x + w > getW()) {
            Logs.warn("Bitmap " + getW() + "x" + getHeight2() + ": x+w is out ouf bounds with x+w=" + (x + w) + " (we adjust)."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
            w = getW() - x;
        }
        if (y + h > getHeight2()) {
            Logs.warn("Bitmap " + getW() + "x" + getHeight2() + ": y+h is out ouf bounds with y+w=" + (y + h) + " (we adjust)."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
            h = getHeight2() - y;
        }
        // No check stops w or h from going negative here, for example when x already lies past the
        // right edge.
        return new SubBitmap(this, x, y, w, h);
    }

    /**
     * Gets a pixel, in ARGB format.
     *
     * @param x The x.
     * @param y The y.
     * @return The ARGB color.
     */
    public final int getPixel(int x, int y) {
        // Masking each byte with 0xFF before shifting keeps negative bytes from spreading sign
        // bits into higher channels.
        return (((getAlpha(x, y)) & 0xFF) << 24) + (((getRed(x, y)) & 0xFF) << 16) + (((getGreen(x, y)) & 0xFF) << 8) + (((getBlue(x, y)) & 0xFF) << 0);
    }

    /** Sets a pixel, in ARGB format. Positions outside the bitmap are ignored. */
    public final void setPixel(int x, int y, int argb) {
        // Only this setter checks bounds; the channel setters index the backing array directly.
        if (x >= 0 && x < getW() && y >= 0 && y < getHeight2()) {
            setAlpha(x, y, (byte) ((argb >>> 24) & 0xFF));
            setRed(x, y, (byte) ((argb >>> 16) & 0xFF));
            setGreen(x, y, (byte) ((argb >>> 8) & 0xFF));
            setBlue(x, y, (byte) ((argb >>> 0) & 0xFF));
        }
    }

    /** Draws the other bitmap onto this bitmap. */
    public final void draw(Bitmap other) {
        draw(other, 0, 0, ColorFilter.IDENTITY);
    }

    /** Draws the other bitmap onto this bitmap with the given filter. */
    public final void draw(Bitmap other, ColorFilter f) {
        draw(other, 0, 0, f);
    }

    /** Draws the other bitmap onto this bitmap, positioned at the given x/y coordinates. */
    public final void draw(Bitmap other, int x, int y) {
        draw(other, x, y, other.getW(), other.getHeight2(), ColorFilter.IDENTITY);
    }

    /** Draws the other bitmap onto this bitmap, positioned at the given x/y coordinates, also filtering with the filter. */
    public final void draw(Bitmap other, int x, int y, ColorFilter f) {
        draw(other, x, y, other.getW(), other.getHeight2(), f);
    }

    /** Draws the other bitmap onto this bitmap, scaling to the given width and height. */
    public final void draw(Bitmap other, int x, int y, int w, int h, ColorFilter f) {
        draw(other, x, y, w, h, f, false);
    }

    /** Draws the other bitmap onto this bitmap, scaling to the given width and height and optionally smoothing the result. */
    public final void draw(Bitmap other, int x, int y, int w, int h, boolean smooth) {
        draw(other, x, y, w, h, ColorFilter.IDENTITY, smooth);
    }

    /** Draws the other bitmap onto this bitmap with the given filter, scaling to the given width and height and optionally smoothing the result. */
    public final void draw(Bitmap other, int x, int y, int w, int h, ColorFilter f, boolean smooth) {
        // Destination rows and columns outside this bitmap are skipped, so drawing may start at
        // negative coordinates.
        for (int row = 0; row < h; row++) {
            int iy = y + row;
            if (iy >= 0 && iy < getHeight2()) {
                for (int col = 0; col < w; col++) {
                    int ix = x + col;
                    if (ix >= 0 && ix < getW()) {
                        int fa, fr, fg, fb;
                        if (smooth) {
                            // Weighted average of the neighbouring source pixels, nearer ones weighing more.
                            int sx1 = (col - 1) * other.getW() / w;
                            int sy1 = (row - 1) * other.getHeight2() / h;
                            int sx2 = other.getW() * col / w;
                            int sy2 = other.getHeight2() * row / h;
                            int sx3 = (col + 1) * other.getW() / w;
                            int sy3 = (row + 1) * other.getHeight2() / h;
                            int sx = MathUtils.max(sx2 - sx1, (sx3 - sx2));
                            int sy = MathUtils.max(sy2 - sy1, (sy3 - sy2));
                            // Distances are scaled by 100 so the integer square root keeps two
                            // decimal digits of precision; e.g. sx=1, sy=1 gives a radius of 141.
                            int smoothingRadius = MathUtils.intSqrt(sx * 100 * 100 * sx + sy * 100 * 100 * sy);
                            long totA = 0, totR = 0, totG = 0, totB = 0;
                            long totW = 0;
                            for (int i = sy1; i <= sy3; i++) {
                                if (i >= 0 && i < other.getHeight2()) {
                                    for (int j = sx1; j <= sx3; j++) {
                                        if (j >= 0 && j < other.getW()) {
                                            int dx = MathUtils.abs(j - sx2) * 100;
                                            int dy = MathUtils.abs(i - sy2) * 100;
                                            // Pixels farther than the radius give a negative
                                            // length, and cubing keeps the sign, so their weight
                                            // can drop below one.
                                            int length = smoothingRadius - MathUtils.intSqrt(dx * dx + dy * dy);
                                            // The added one keeps a pixel exactly at the radius
                                            // from weighing zero.
                                            long contrib = MathUtils.intPow(length, 3) + 1;
                                            totA += ((other.getAlpha(j, i)) & 0xFF) * contrib;
                                            totR += ((other.getRed(j, i)) & 0xFF) * contrib;
                                            totG += ((other.getGreen(j, i)) & 0xFF) * contrib;
                                            totB += ((other.getBlue(j, i)) & 0xFF) * contrib;
                                            totW += contrib;
                                        }
                                    }
                                }
                            }
                            // If the total weight is one or less the sums stay undivided and are
                            // used raw.
                            if (totW > 1) {
                                totA /= totW;
                                totR /= totW;
                                totG /= totW;
                                totB /= totW;
                            }
                            fa = (int) totA;
                            fr = (int) totR;
                            fg = (int) totG;
                            fb = (int) totB;
                        } else {
                            // Nearest-neighbour sampling: integer division maps destination column
                            // and row to a source pixel, e.g. col 3 of w=8 over a 4-wide source
                            // gives sx=1.
                            int sx = other.getW() * col / w;
                            int sy = other.getHeight2() * row / h;
                            fa = ((other.getAlpha(sx, sy)) & 0xFF);
                            fr = ((other.getRed(sx, sy)) & 0xFF);
                            fg = ((other.getGreen(sx, sy)) & 0xFF);
                            fb = ((other.getBlue(sx, sy)) & 0xFF);
                        }
                        // The filter works on the sampled colour before it is alpha-blended over
                        // the current destination pixel.
                        int filtered = f.filterColor(((fa << 24) + (fr << 16) + (fg << 8) + (fb << 0)));
                        setPixel(ix, iy, ArgbColors.blendOver(getPixel(ix, iy), filtered));
                    }
                }
            }
        }
    }

    /**
     * Counts the fully transparent columns at the left of this bitmap.
     * 
     * @return The amount of transparent columns. If the result is equal to the width, no non-transparent pixels were found.
     */
    public final int getLeftTrim() {
        // Starting at the full width means a bitmap with no visible pixel reports every column as
        // trimmable.
        int cropLeft = getW();
        final int h = getHeight2();
        final int w = getW();
        columnloop: for (int j = 0; j < w; j++) {
            for (int i = 0; i < h; i++) {
                if (getAlpha(j, i) != 0) {
                    cropLeft = j;
                    break columnloop;
                }
            }
        }
        return cropLeft;
    }

    /**
     * Counts the fully transparent columns at the right of this bitmap.
     * 
     * @return The amount of transparent columns. If the result is equal to the width, no non-transparent pixels were found.
     */
    public final int getRightTrim() {
        int cropRight = getW();
        final int h = getHeight2();
        final int w = getW();
        columnloop: for (int j = 0; j < w; j++) {
            for (int i = 0; i < h; i++) {
                // Columns are scanned from the right edge inward, so the result counts columns,
                // not an x position.
                if (getAlpha(w - j - 1, i) != 0) {
                    cropRight = j;
                    break columnloop;
                }
            }
        }
        return cropRight;
    }

    /**
     * Counts the fully transparent rows at the top of this bitmap.
     * 
     * @return The amount of transparent rows. If the result is equal to the height, no non-transparent pixels were found.
     */
    public final int getTopTrim() {
        int cropTop = getHeight2();
        final int h = getHeight2();
        final int w = getW();
        columnloop: for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                if (getAlpha(j, i) != 0) {
                    cropTop = i;
                    break columnloop;
                }
            }
        }
        return cropTop;
    }

    /**
     * Counts the fully transparent rows at the bottom of this bitmap.
     * 
     * @return The amount of transparent rows. If the result is equal to the height, no non-transparent pixels were found.
     */
    public final int getBottomTrim() {
        int cropBottom = getHeight2();
        final int h = getHeight2();
        final int w = getW();
        columnloop: for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                // Rows are scanned from the bottom upward, so the result counts rows from the
                // bottom edge.
                if (getAlpha(j, h - i - 1) != 0) {
                    cropBottom = i;
                    break columnloop;
                }
            }
        }
        return cropBottom;
    }

    /** Crops away the fully transparent border, or returns {@code null} if every pixel is transparent. */
    public final SubBitmap trimToContent() {
        int cropLeft = getLeftTrim();
        int cropRight = getRightTrim();
        int cropTop = getTopTrim();
        int cropBottom = getBottomTrim();
        // A left trim equal to the width means every pixel is transparent; testing one side
        // suffices because then all four trims are full.
        if (cropLeft == getW()) {
            return null;
        }
        // The crop sizes subtract both trims, e.g. width 10 with trims 2 and 3 keeps 5 columns
        // starting at x=2.
        return crop(cropLeft, cropTop, getW() - cropLeft - cropRight, getHeight2() - cropTop - cropBottom);
    }

    /** Whether any pixel is not fully opaque. */
    public final boolean hasTransparency() {
        final int h = getHeight2();
        final int w = getW();
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                // The comparison casts 0xFF to byte so it matches the stored signed value -1.
                if (getAlpha(j, i) != (byte) 0xFF) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether every pixel has equal red, green and blue values. */
    public final boolean isGrayscale() {
        final int h = getHeight2();
        final int w = getW();
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                byte r = getRed(j, i);
                byte g = getGreen(j, i);
                byte b = getBlue(j, i);
                if (r != g || r != b) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Creates a copy of this bitmap. */
    public final Bitmap copy() {
        return copyRegion(0, 0, getW(), getHeight2());
    }

    /** Returns a new region of this bitmap, as a freshly allocated bitmap. */
    public final Bitmap copyRegion(int x, int y, int w, int h) {
        Bitmap bmp = Bitmap.create(w, h);
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                // Reads from this bitmap are not bounds-checked, so a region extending beyond this
                // bitmap fails inside the pixel getters.
                bmp.setPixel(j, i, getPixel(x + j, y + i));
            }
        }
        return bmp;
    }

    /** Sets the color of all fully transparent pixels to black, keeping their alpha. */
    public final void zeroTransparentPixels() {
        final int h = getHeight2();
        final int w = getW();
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                // The signed byte still compares correctly with zero, since only the value zero is
                // tested.
                int alpha = getAlpha(j, i);
                if (alpha == 0) {
                    setRed(j, i, (byte) 0x00);
                    setGreen(j, i, (byte) 0x00);
                    setBlue(j, i, (byte) 0x00);
                }
            }
        }
    }

    /** Applies {@link ArgbColors#unpremultiply(int)} to every pixel. */
    public final void gammaCorrect() {
        int w = getW();
        int h = getHeight2();
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int pixel = getPixel(i, j);
                pixel = ArgbColors.unpremultiply(pixel);
                setPixel(i, j, pixel);
            }
        }
    }

    /** Construction method. */
    public static Bitmap create(int width, int height) {
        // The buffer holds four bytes per pixel; a zero width or height yields an empty array, as
        // EMPTY uses.
        return create(width, height, new byte[width * 4 * height]);
    }

    /** Construction method. */
    public static Bitmap create(int width, int height, byte[] byteData) {
        return new ByteBitmap(width, height, byteData);
    }

    /** Construction method. */
    public static Bitmap create(int w, int h, int fillColor) {
        Bitmap result = create(w, h, new byte[w * 4 * h]);
        result.fill(fillColor);
        return result;
    }
}
