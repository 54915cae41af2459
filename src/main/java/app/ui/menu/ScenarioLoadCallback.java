/*
 * Receives a generated map for a ScenarioDownloadTask and replaces the owner MapGenScreen's
 * preview with map details. On error it only shows the error dialog.
 */
package app.ui.menu;

import app.brush.shape.MapGenerator;
import app.layout.wrap.WeightedLinearLayout;
import app.render.task.Callback;
import app.ui.layouts.LayoutFactory;
import app.ui.layouts.Dialogs;

public class ScenarioLoadCallback
extends Callback.ThreadSafeCallback<MapGenerator> {
    public final ScenarioDownloadTask loader;

    public ScenarioLoadCallback(ScenarioDownloadTask loader) {
        this.loader = loader;
    }

    @Override
    public void handleSuccess(MapGenerator bundle) {
        // The preview widget is removed while its reference is still held, and only then set to
        // null. The details are built into a new vertical group and appended, padded with 8, 0, 0,
        // 0.
        this.loader.owner.mapPanel.removeChild(this.loader.owner.previewWidget);
        this.loader.owner.previewWidget = null;
        WeightedLinearLayout layout = LayoutFactory.createVerticalGroup();
        this.loader.owner.addMapInfo(layout, bundle);
        this.loader.owner.mapPanel.appendChild(LayoutFactory.createPaddedPanel(layout, 8, 0, 0, 0));
    }

    @Override
    public void handleError(Exception error) {
        Dialogs.showError(error);
    }
}
