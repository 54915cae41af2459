package app.login;

import app.chat.model.Contact;
import app.chat.store.Record;
import app.view.core.control.Token;
import app.ui.layout2.TextLabel;
import app.view.core.control.Slot;

public class ControlsPlaybackTask extends TextLabel {
    public final AccountPanel.AccountPanelImpl panel;

    public ControlsPlaybackTask(AccountPanel.AccountPanelImpl panel, Slot slot) {
        super(slot);
        this.panel = panel;
    }

    @Override
    public void onUpdate(Token token) {
        super.onUpdate(token);
        // Applies only when a contact is set and is not a PEER. Reading the record also clears its
        // notify flag.
        if (AccountPanel.AccountPanelImpl.getContact(this.panel) != null && AccountPanel.AccountPanelImpl.getContact(this.panel).getType() != Contact.UserType.PEER) {
            Record<Contact> record = ((BasePanel.BasePanelImpl) this.panel).getContext().getHost().getStore().getRecord(AccountPanel.AccountPanelImpl.getContact(this.panel));
            record.setNotify(false);
            long time = record.getTimestamp();
            // A zero timestamp means no time is recorded, so the label's time is cleared.
            if (time != 0) {
                setTime(time);
            } else {
                clearTime();
            }
        }
    }
}
