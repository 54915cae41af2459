package app.ui.dialog;

/**
 * Refreshes the build list when the demolish dialog reports back.
 */
public class ClosePanelListener implements DemolishDialog.DemolishCallbacks {
    public final BuildListDialog owner;

    public ClosePanelListener(BuildListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        // Whatever the demolish dialog reports, the build list is rebuilt so that removed items
        // disappear from it.
        BuildListDialog.refreshRows(owner);
    }
}
