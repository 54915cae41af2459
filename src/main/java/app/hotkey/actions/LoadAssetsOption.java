/*
 * Starts one scheduled AssetLoadTask over the pages returned by DirectGL.getPages(). It gives the
 * task new image, atlas and page counters that all start at zero.
 */
package app.hotkey.actions;

import app.font.shader.DirectGL;
import app.font.shader.Tile;
import app.nav.AppContext;

public final class LoadAssetsOption extends Shortcut {
    public LoadAssetsOption(KeyCode keyCode, boolean shift, boolean control, boolean alt, String
        description) {
        super(keyCode, shift, control, alt, description);
    }

    @Override
    public void execute() {
        Tile[] pages = DirectGL.getPages();
        // The counters are one-element arrays so that AssetLoadTask can advance them in place
        // across its runs. Each execute makes new ones, so every press starts again from the first
        // page.
        final int[] imageIndex = new int[] {0};
        final int[] atlasIndex = new int[]{0};
        final int[] pageIndex = new int[]{0};
        AssetLoadTask task =
            new AssetLoadTask(this, imageIndex, pages, atlasIndex, pageIndex);
        AppContext.scheduler().schedule(task);
    }
}
