package app.cache.report;

import app.bundle.download.ui.DownloadRequiredFlow;
import app.version2.VersionGuard;

public class ProcessCallback implements VersionGuard.CompatibleAction {
    public ProcessCallback(JoinDialogCallback joinDialogCallback) {
        this.parent = joinDialogCallback;
    }

    /**
     * After the version check, starts a download of the page spec's pack and version if needed,
     * then continues in PostAcceptCallback.
     */
    public void run() {
        DownloadRequiredFlow.start(new PostAcceptCallback(this), parent.game, parent.page.getSpec()
                .getPackId(), parent.page.getSpec().getSettings());
    }

    public final JoinDialogCallback parent;
}
