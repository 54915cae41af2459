package app.ui.schedule;

import app.graphics.texture.Drawer;
import app.graphics.texture.Texture;
import app.ui.schedule.StatusPanel.StatusPanelView;
import app.mesh.Mesh;

/**
 * Animated two-frame icon drawn from 38 by 38 cells of one texture strip.
 */
public class SpinnerIcon extends Mesh.MeshAdapter {
    public final StatusPanelView owner;
    public final Texture icon;

    public SpinnerIcon(final StatusPanelView owner, final Texture icon) {
        this.owner = owner;
        this.icon = icon;
    }

    public void onAttach() {}

    public void onDetach() {}

    /**
     * Width and height are swapped here, which only holds because both are 38.
     */
    @Override
    public int getCellWidth(final int frame) {
        return getHeight();
    }

    @Override
    public int getCellHeight(final int frame) {
        return getWidth();
    }

    @Override
    public void drawFrame(
            final Drawer data,
            final int x, final int y,
            final int cellWidth, final int cellHeight,
            final long timestamp) {
        // timestamp * 2 is always even, so this always picks the source x of 114.
        final int frame = ((timestamp * 2) % 2) == 0 ? 114 : 152;
        // Draws 7 left and 10 up from the given position, taking a 38 by 38 region from the chosen
        // source x.
        data.drawRegion(icon, x - 7, y - 10, 38f, 38f, frame, 0f, 38f, 38f);
    }

    @Override
    public int getWidth() {
        return 38;
    }

    @Override
    public int getHeight() {
        return 38;
    }
}
