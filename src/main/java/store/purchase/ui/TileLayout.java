package store.purchase.ui;

import app.graphics.texture.Texture;
import app.ui.layout2.ImageElement;

/**
 * Four action tiles cut from one texture laid out two by two: top row and bottom row, left and
 * right.
 */
public class TileLayout {
    public final Texture tiles;

    public TileLayout(Texture tiles) {
        this.tiles = tiles;
    }

    private ImageElement tile(int column, int row) {
        int w = tiles.getW() / 2;
        int h = tiles.getH() / 2;
        return new ImageElement(tiles, column * w, row * h, w, h);
    }

    public ImageElement getTopLeft() {
        return tile(0, 0);
    }

    public ImageElement getTopRight() {
        return tile(1, 0);
    }

    public ImageElement getBottomLeft() {
        return tile(0, 1);
    }

    public ImageElement getBottomRight() {
        return tile(1, 1);
    }
}
