/*
 * Version-checked step for opening a game that is not a match: when run, it starts the
 * required-download flow for the game's pack and settings, and RefreshCallback starts the session
 * once that flow completes.
 */
package app.game.launch;

import app.game.launch.GameLauncher.ConfigStore;
import app.bundle.download.ui.DownloadRequiredFlow;
import app.game.session.GameSession;
import app.version2.VersionGuard;

public class GameOpenTask implements VersionGuard.CompatibleAction {
    public final PlayOpenListener listener;
    public final GameSession session;

    public GameOpenTask(PlayOpenListener listener, GameSession session) {
        this.listener = listener;
        this.session = session;
    }

    @Override
    public void run() {
        DownloadRequiredFlow.start(new RefreshCallback(this), ConfigStore.getInstance(), session.getPage().getSpec().getPackId(), session.getPage().getSpec().getSettings());
    }
}
