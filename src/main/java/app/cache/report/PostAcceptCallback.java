/*
 * Once the download flow completes, tells the renderer's callback that the game changed, passing
 * the page held by the originating JoinDialogCallback.
 */
package app.cache.report;

import app.bundle.download.ui.DownloadRequiredFlow;

public class PostAcceptCallback implements DownloadRequiredFlow.Completion {
    public PostAcceptCallback(ProcessCallback processCallback) {
        this.process = processCallback;
    }

    @Override
    public void onComplete() {
        process.parent.renderer.callback.onGameChanged(process.parent.page);
    }

    public final ProcessCallback process;
}
