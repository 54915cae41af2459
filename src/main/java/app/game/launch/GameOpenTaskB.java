/*
 * Version-checked step for opening a match. It starts the required-download flow with the pack id
 * and settings of the game session held by the PlayOpenCallback, not of the match.
 * RefreshCallbackB then starts the match.
 */
package app.game.launch;

import app.game.launch.GameLauncher.ConfigStore;
import app.bundle.download.ui.DownloadRequiredFlow;
import app.game.session.MatchSession;
import app.version2.VersionGuard;

public class GameOpenTaskB implements VersionGuard.CompatibleAction {
    public final PlayOpenCallback callback;
    public final MatchSession match;

    public GameOpenTaskB(PlayOpenCallback callback, MatchSession match) {
        this.callback = callback;
        this.match = match;
    }

    @Override
    public void run() {
        DownloadRequiredFlow.start(new RefreshCallbackB(this), ConfigStore.getInstance(), callback.session.getPage().getSpec().getPackId(), callback.session.getPage().getSpec().getSettings());
    }
}
