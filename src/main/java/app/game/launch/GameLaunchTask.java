/*
 * Completion of the download-required flow that starts the match on the launcher, then releases
 * that launcher's resources.
 */
package app.game.launch;

import app.bundle.download.ui.DownloadRequiredFlow;

public class GameLaunchTask implements DownloadRequiredFlow.Completion {
    public final GameLaunchAction parent;

    public GameLaunchTask(GameLaunchAction parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete() {
        // The three hops go GameOpenCallback, then GameLoginCallback, then the GameLauncher that
        // handled the link.
        this.parent.launcher.launcher.launcher.startMatch(this.parent.game);
        GameLauncher.clearCacheOf(this.parent.launcher.launcher.launcher);
    }
}
