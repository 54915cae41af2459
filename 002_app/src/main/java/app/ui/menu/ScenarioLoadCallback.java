package app.ui.menu;

import app.brush.shape.MapGenerator;
import app.layout.wrap.WeightedLinearLayout;
import app.render.task.Callback;
import app.ui.layouts.LayoutFactory;
import app.ui.layouts.Dialogs;

/**
 * Replaces the map preview with the generated map once the bundle has loaded.
 */
public class ScenarioLoadCallback
extends Callback.ThreadSafeCallback<MapGenerator> {
    public final ScenarioDownloadTask loader;

    public ScenarioLoadCallback(ScenarioDownloadTask loader) {
        this.loader = loader;
    }

    @Override
    public void handleSuccess(MapGenerator bundle) {
        // The old preview is removed and cleared before the new layout is appended, so the panel
        // never holds both.
        MapGenScreen.getMapPanel(this.loader.owner).removeChild(MapGenScreen.getPreviewWidget(this.loader.owner));
        MapGenScreen.setPreviewWidget(this.loader.owner, null);
        WeightedLinearLayout layout = LayoutFactory.createWeightedLayout();
        MapGenScreen.populateMap(this.loader.owner, layout, bundle);
        // The map is wrapped with padding 8, 0, 0, 0 before being appended.
        MapGenScreen.getMapPanel(this.loader.owner).appendChild(LayoutFactory.createPaddedPanel(layout, 8, 0, 0, 0));
    }

    @Override
    public void handleError(Exception error) {
        Dialogs.report(error);
    }
}
