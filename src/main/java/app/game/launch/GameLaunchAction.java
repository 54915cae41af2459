package app.game.launch;

import app.version2.VersionGuard;
import app.bundle.download.ui.DownloadRequiredFlow;
import app.game.session.MatchSession;

public class GameLaunchAction implements VersionGuard.CompatibleAction {
    public final GameOpenCallback launcher;
    public final MatchSession game;

    public GameLaunchAction(GameOpenCallback launcher, MatchSession game) {
        this.launcher = launcher;
        this.game = game;
    }

    /**
     * Runs once the version check passes. The spec's pack id and version are read now, not
     * when this action was built.
     */
    public void run() {
        DownloadRequiredFlow.start(new GameLaunchTask(this), GameLauncher.ConfigStore.getCurrentGame(), this.game.getProvider().getPage().getSpec().getPackId(), this.game.getProvider().getPage().getSpec().getSettings());
    }
}
