/*
 * Keeps pixels in one flat array, four bytes per pixel in alpha, red, green, blue order, with rows
 * stored one after another; every getter and setter finds its byte with the same offset formula.
 */
package app.image;

/** Bitmap backed by a byte array, four bytes per pixel in row order. */
public final class ByteBitmap extends Bitmap {
    /** The pixel data. */
    public final byte[] data;

    /** The width and height. */
    public final int width, height;

    /** Constructor. */
    public ByteBitmap(int width, int height, byte[] data) {
        // The array is kept as given, so writes through the setters change the caller's array too;
        // it must hold at least width*height*4 bytes.
        this.data = data;
        this.width = width;
        this.height = height;
    }

    /** {@inheritDoc} */
    @Override
    public byte[] getData() {
        return data;
    }

    /** {@inheritDoc} */
    @Override
    public int getW() {
        return width;
    }

    /** {@inheritDoc} */
    @Override
    public int getHeight2() {
        return height;
    }

    /** {@inheritDoc} */
    @Override
    public byte getAlpha(int x, int y) {
        // The offset is (y*width+x)*4 plus the channel index; for x=2, y=1 in a 3-wide bitmap,
        // alpha sits at (3+2)*4=20. There is no bounds check, so an x at or past the width lands
        // in the next row.
        return data[(y * width + x) * 4 + 0];
    }

    /** {@inheritDoc} */
    @Override
    public byte getRed(int x, int y) {
        return data[(y * width + x) * 4 + 1];
    }

    /** {@inheritDoc} */
    @Override
    public byte getGreen(int x, int y) {
        return data[(y * width + x) * 4 + 2];
    }

    /** {@inheritDoc} */
    @Override
    public byte getBlue(int x, int y) {
        return data[(y * width + x) * 4 + 3];
    }

    /** {@inheritDoc} */
    @Override
    public void setAlpha(int x, int y, byte b) {
        data[(y * width + x) * 4 + 0] = b;
    }

    /** {@inheritDoc} */
    @Override
    public void setRed(int x, int y, byte r) {
        data[(y * width + x) * 4 + 1] = r;
    }

    /** {@inheritDoc} */
    @Override
    public void setGreen(int x, int y, byte g) {
        data[(y * width + x) * 4 + 2] = g;
    }

    /** {@inheritDoc} */
    @Override
    public void setBlue(int x, int y, byte b) {
        data[(y * width + x) * 4 + 3] = b;
    }
}
