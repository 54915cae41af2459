package view.tile.layout;

import app.mesh.Mesh;
import app.ui.layout2.ImageElement;

/**
 * The shared tile images by name (BargainLoader's coin badge icons). The tree holds no coin image,
 * so both coins are empty images.
 */
public final class TileLayouts {
    public static final TileLayouts INSTANCE = new TileLayouts();

    public final Mesh coinLarge = new ImageElement();
    public final Mesh coinSmall = new ImageElement();

    public static TileLayouts getInstance() {
        return INSTANCE;
    }

    public Mesh coinLarge() {
        return coinLarge;
    }

    public Mesh coinSmall() {
        return coinSmall;
    }
}
