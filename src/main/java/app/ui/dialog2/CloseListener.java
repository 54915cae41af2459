/*
 * Relays a CronModel change to the owning CronView's listener and does nothing while that listener
 * is null.
 */
package app.ui.dialog2;

public class CloseListener implements CronView.CronModel.CronModelListener {
    public final CronView owner;

    public CloseListener(CronView owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        if (this.owner.getListener() != null) {
            this.owner.getListener().onChanged();
        }
    }
}
