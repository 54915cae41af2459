/*
 * Presents a rectangular region of another Bitmap as a Bitmap of its own. Every channel read and
 * write adds offsetX and offsetY and goes to source, so writes change the source image, while getW
 * and getHeight2 report the region's size. getData is the exception: it copies the region into a
 * new array.
 */
package app.image;

public final class SubBitmap
extends Bitmap {
    public final Bitmap source;
    public final int offsetX;
    public final int offsetY;
    public final int width;
    public final int height;
    
    public SubBitmap(Bitmap source, int offsetX, int offsetY, int width, int height) {
        this.source = source;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.width = width;
        this.height = height;
    }
    
    @Override
    public byte[] getData() {
        // Uses four bytes per pixel, row by row, in alpha, red, green, blue order. For width 3,
        // pixel (1, 2) starts at index (2 * 3 + 1) * 4 = 28.
        byte[] data = new byte[this.width * 4 * this.height];
        for (int y = 0; y < this.height; ++y) {
            for (int x = 0; x < this.width; ++x) {
                int index = (y * this.width + x) * 4;
                data[index + 0] = this.getAlpha(x, y);
                data[index + 1] = this.getRed(x, y);
                data[index + 2] = this.getGreen(x, y);
                data[index + 3] = this.getBlue(x, y);
            }
        }
        return data;
    }
    
    @Override
    public void setBlue(int x, int y, byte value) {
        // Coordinates are relative to the region. For example, with offsetX 10, x = 2 reaches
        // column 12 of source.
        this.source.setBlue(this.offsetX + x, this.offsetY + y, value);
    }
    
    @Override
    public int getHeight2() {
        return this.height;
    }
    
    @Override
    public byte getBlue(int x, int y) {
        return this.source.getBlue(this.offsetX + x, this.offsetY + y);
    }
    
    @Override
    public byte getGreen(int x, int y) {
        return this.source.getGreen(this.offsetX + x, this.offsetY + y);
    }
    
    @Override
    public byte getRed(int x, int y) {
        return this.source.getRed(this.offsetX + x, this.offsetY + y);
    }
    
    @Override
    public int getW() {
        return this.width;
    }
    
    public int getOffsetX() {
        return this.offsetX;
    }
    
    public int getOffsetY() {
        return this.offsetY;
    }
    
    @Override
    public byte getAlpha(int x, int y) {
        return this.source.getAlpha(this.offsetX + x, this.offsetY + y);
    }
    
    @Override
    public void setRed(int x, int y, byte value) {
        this.source.setRed(this.offsetX + x, this.offsetY + y, value);
    }
    
    @Override
    public void setGreen(int x, int y, byte value) {
        this.source.setGreen(this.offsetX + x, this.offsetY + y, value);
    }
    
    @Override
    public void setAlpha(int x, int y, byte value) {
        this.source.setAlpha(this.offsetX + x, this.offsetY + y, value);
    }
}
