package app.login;

import app.chat.model.Contact;
import app.chat.model.status.ContactStatus;
import app.view.core.control.Token;
import app.ui.layout2.TextLabel;
import app.view.core.control.Slot;

public class ControlsSeekTask extends TextLabel {
    public final AccountPanel.AccountPanelImpl panel;

    public ControlsSeekTask(AccountPanel.AccountPanelImpl panel, Slot slot) {
        super(slot);
        this.panel = panel;
    }

    @Override
    public void onUpdate(Token token) {
        super.onUpdate(token);
        // Applies only when a contact is set and is not a PEER. Reading the status also clears its
        // notify flag.
        if (AccountPanel.AccountPanelImpl.getContact(this.panel) != null && AccountPanel.AccountPanelImpl.getContact(this.panel).getType() != Contact.UserType.PEER) {
            ContactStatus status = ((BasePanel.BasePanelImpl) this.panel).getContext().getHost().getStore().getStatus(AccountPanel.AccountPanelImpl.getContact(this.panel));
            status.setNotify(false);
            long time = status.getTimestamp();
            // A zero timestamp means no time is recorded, so the label's time is cleared.
            if (time != 0) {
                setTime(time);
            } else {
                clearTime();
            }
        }
    }
}
