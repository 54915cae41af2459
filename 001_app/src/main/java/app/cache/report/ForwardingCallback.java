package app.cache.report;

import app.lobby.dialog.TaskDialog;

/**
 * Forwards completion to the owner's callback; that callback must be set before the dialog
 * finishes.
 */
public class ForwardingCallback implements TaskDialog.Callback {
    public final ReportPanel.Renderer owner;

    public ForwardingCallback(ReportPanel.Renderer owner) {
        this.owner = owner;
    }

    @Override
    public void onDone() {
        ReportPanel.Renderer.getCallback(owner).onDone();
    }
}
