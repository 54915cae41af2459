/*
 * Ends the match opening chain: after downloads complete, it starts the match on the launcher
 * reached through the callback chain, then clears that launcher's cache.
 */
package app.game.launch;

import app.bundle.download.ui.DownloadRequiredFlow;

public class RefreshCallbackB implements DownloadRequiredFlow.Completion {
    public final GameOpenTaskB task;

    public RefreshCallbackB(GameOpenTaskB task) {
        this.task = task;
    }

    @Override
    public void onComplete() {
        task.callback.listener.loginListener.launcher.startMatch(task.match);
        GameLauncher.clearCacheOf(task.callback.listener.loginListener.launcher);
    }
}
