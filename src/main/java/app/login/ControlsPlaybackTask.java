/*
 * Label that refreshes each tick from the account panel's current partner. When a partner exists
 * and is not a PEER, it reads that partner's record from the controller's store, clears its notify
 * flag and shows the timestamp as a number.
 */
package app.login;

import app.account.status.User;
import app.chat.store.Record;
import app.feature.capture.Clock;
import app.ui.menu2.TextLabel2;
import app.view.core.control.Slot;

public class ControlsPlaybackTask extends TextLabel2 {
    public final AccountPanel.AccountPanelImpl panel;

    public ControlsPlaybackTask(AccountPanel.AccountPanelImpl panel, Slot slot) {
        super(slot);
        this.panel = panel;
    }

    @Override
    public void tick(Clock clock) {
        super.tick(clock);
        // With no partner, or a PEER partner, the label keeps whatever text an earlier tick left.
        if (AccountPanel.AccountPanelImpl.getPartner(this.panel) != null && AccountPanel.AccountPanelImpl.getPartner(this.panel).getType() != User.UserType.PEER) {
            Record<User> record = this.panel.getController().getStore().getRecord(AccountPanel.AccountPanelImpl.getPartner(this.panel));
            // Runs on every qualifying tick, not just on the first one.
            record.setNotify(false);
            long time = record.getTimestamp();
            // A timestamp of 0 empties the label; any other value is shown.
            if (time != 0) {
                setNumericText(time);
            } else {
                clearText();
            }
        }
    }
}
