/*
 * Handles a pick from the Single Player page's recent games list by navigating to a scene that
 * builds the map from the picked entry's file.
 */
package app.ui.menu;

import ai.runner.ui.SceneBase;
import app.maps.load.MapBuildRequest;
import app.sync.bundle.BundleEntry;
import app.cache.report.LoadGamesAction;

public class RecentGameListener implements LoadGamesAction.LoadGamesHandler {
    public final SinglePlayerPage page;

    public RecentGameListener(SinglePlayerPage page) {
        this.page = page;
    }

    @Override
    public void onGameSelected(BundleEntry actionRef) {
        this.page.navigate(new SceneBase(new MapBuildRequest(actionRef.getFile())));
    }
}
