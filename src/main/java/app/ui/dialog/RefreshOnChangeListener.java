/*
 * Rebuilds the owning BuildListDialog's rows through refreshRows on both callbacks, so either a
 * plain action or a construct event leaves the list current.
 */
package app.ui.dialog;

/**
 * Refresh this list whenever an item is changed.
 */
public class RefreshOnChangeListener implements BuildingConstructDialog.ConstructListener {
    public final BuildListDialog owner;

    public RefreshOnChangeListener(BuildListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        BuildListDialog.refreshRows(owner);
    }

    @Override
    public void onConstruct() {
        BuildListDialog.refreshRows(owner);
    }
}
