/*
 * Ends the opening chain for a game that is not a match: once downloads complete, it reaches back
 * to the launcher to start the session, then clears the launcher's cache.
 */
package app.game.launch;

import app.bundle.download.ui.DownloadRequiredFlow;

public class RefreshCallback implements DownloadRequiredFlow.Completion {
    public final GameOpenTask task;

    public RefreshCallback(GameOpenTask task) {
        this.task = task;
    }

    @Override
    public void onComplete() {
        task.listener.loginListener.launcher.startSession(task.session);
        GameLauncher.clearCacheOf(task.listener.loginListener.launcher);
    }
}
