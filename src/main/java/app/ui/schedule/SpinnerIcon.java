/*
 * Mesh that draws a two-frame animated icon from the status panel's texture and serves as
 * StatusPanelView's spinner.
 */
package app.ui.schedule;

import app.graphics.texture.Drawer;
import app.graphics.texture.Texture;
import app.ui.schedule.StatusPanel.StatusPanelView;
import app.mesh.Mesh;

public class SpinnerIcon extends Mesh.MeshAdapter {
    public final StatusPanelView owner;
    public final Texture icon;

    public SpinnerIcon(final StatusPanelView owner, final Texture icon) {
        this.owner = owner;
        this.icon = icon;
    }

    /**
     * retain and release do nothing, so this mesh keeps no count of its own.
     */
    public void retain() {}

    public void release() {}

    /**
     * getSpan returns the height and getCoordinate the width, both 38, whatever frame is asked
     * for.
     */
    @Override
    public int getSpan(final int frame) {
        return getHeight();
    }

    @Override
    public int getCoordinate(final int frame) {
        return getWidth();
    }

    @Override
    public void drawRegionWithFlags(
            final Drawer data,
            final int x, final int y,
            final int cellWidth, final int cellHeight,
            final long timestamp) {
        // The timestamp is in milliseconds; alternates between the source x of 114 and 152 every
        // half second.
        final int frame = ((timestamp / 500) % 2) == 0 ? 114 : 152;
        // Each frame is a 38 by 38 region in row 0 of the texture (114 and 152 are the fourth and
        // fifth 38-wide cells). It is drawn 7 left and 10 up from the given position, and
        // cellWidth and cellHeight are not used.
        data.draw(icon, x - 7, y - 10, 38, 38, frame, 0, 38, 38);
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
