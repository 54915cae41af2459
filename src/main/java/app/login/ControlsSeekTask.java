/*
 * Label that refreshes each tick from the account panel's partner. For a non-PEER partner it reads
 * the contact status from the store, clears its notify flag and shows its timestamp.
 */
package app.login;

import app.account.status.User;
import app.chat.model.status.ContactStatus;
import app.feature.capture.Clock;
import app.ui.menu2.TextLabel2;
import app.view.core.control.Slot;

public class ControlsSeekTask extends TextLabel2 {
    public final AccountPanel.AccountPanelImpl panel;

    public ControlsSeekTask(AccountPanel.AccountPanelImpl panel, Slot slot) {
        super(slot);
        this.panel = panel;
    }

    @Override
    public void tick(Clock clock) {
        super.tick(clock);
        // With no partner, or a PEER partner, nothing is updated and the previous text remains.
        if (AccountPanel.AccountPanelImpl.getPartner(this.panel) != null && AccountPanel.AccountPanelImpl.getPartner(this.panel).getType() != User.UserType.PEER) {
            ContactStatus status = this.panel.getController().getStore().getStatus(AccountPanel.AccountPanelImpl.getPartner(this.panel));
            status.setNotify(false);
            long time = status.getTimestamp();
            // A timestamp of 0 clears the text; any other value is shown as a number.
            if (time != 0) {
                setNumericText(time);
            } else {
                clearText();
            }
        }
    }
}
