/*
 * Marks map tiles from a picked image. For each enabled entry and each of its players, it samples
 * the bitmap at two pixels per tile and calls addTile wherever the sampled pixel isn't opaque
 * black. Auto refresh is off during the bulk edits, then restored, followed by one updateAll and a
 * selection clear.
 */
package app.nation.editor.config;

import app.App;
import app.id.Count;
import app.id.Pair;
import app.image.Bitmap;
import app.render.task.Callback.ThreadSafeCallback;
import app.storage.StorageFile;
import app.ui.layouts.Dialogs;

public class MapRenderCallback extends ThreadSafeCallback<Pair<Bitmap, StorageFile>> {

    public final RenderMapAction renderAction;

    public MapRenderCallback(RenderMapAction renderAction) {
        this.renderAction = renderAction;
    }

    @Override
    public void handleSuccess(Pair<Bitmap, StorageFile> result) {
        if (result != null) {
            // Remembers the image's folder for the next file selection.
            App.getInstance().getSettings().setStoreEditContentAsset(result.getSecond().getParent());
            // The tile grid is half the bitmap size, so a 200 by 120 image gives 100 columns and
            // 60 rows.
            int w = result.getFirst().getW() / 2;
            int h = result.getFirst().getHeight2() / 2;
            renderAction.game.setAutoRefresh(false);
            for (int i = 0; i < renderAction.game.getCount(); i++) {
                renderAction.game.selectIndex(i);
                if (renderAction.game.getOwner().getOptions().isEnabled()) {
                    for (int p = 0; p < renderAction.game.getOwner().getPlayerCount(); p++) {
                        // Tiles are added while the unit at this player's position is selected,
                        // and that selection is reset to null after the player loop.
                        renderAction.game.selectUnit(renderAction.game.getOwner().getPlayerAt(p).getPosition());
                        for (int y = 0; y < h; y++) {
                            for (int x = 0; x < w; x++) {
                                // Tiles outside the owner's viewport are skipped even when the
                                // image is larger.
                                if (x < renderAction.game.getOwner().getViewport().getWidth() && y < renderAction.game.getOwner().getViewport().getHeight()) {
                                    // Each tile covers 2x2 pixels; odd columns are shifted down by one pixel
                                    int xx = x * 2;
                                    // For x = 3, y = 2 the sample is pixel (6, 5); for x = 2, y =
                                    // 2 it is (4, 4).
                                    int yy = y * 2 + (x % 2 != 0 ? 1 : 0);
                                    // Any pixel other than opaque black marks the tile
                                    if ((result.getFirst().getPixel(xx, yy) & -1) != 0xff000000) {
                                        renderAction.game.addTile(x, y);
                                    }
                                }
                            }
                        }
                    }
                    renderAction.game.selectUnit((Count) null);
                }
            }
            renderAction.game.setAutoRefresh(true);
            renderAction.game.updateAll(true);
            renderAction.game.clearSelection();
        }
    }

    @Override
    public void handleError(Exception error) {
        Dialogs.showError(error);
    }
}
