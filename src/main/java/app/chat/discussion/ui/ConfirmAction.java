/*
 * When the toggle's checked state changes, asks the panel's callback to set the current topic's
 * seen flag to the opposite of its present value.
 */
package app.chat.discussion.ui;

import app.ui.menu2.ToggleButton;

public class ConfirmAction extends ToggleButton.ToggleAdapter {

    public final ClanMembersPanel.Impl parent;

    public ConfirmAction(ClanMembersPanel.Impl holder) {
        this.parent = holder;
    }

    @Override
    public void onCheckedChange() {
        // With no topic bound, the change is ignored.
        if (parent.getTopic() != null) {
            parent.getCallback().onScopeChanged(parent.getTopic().getTopicId(), !parent.getTopic().isSeen());
        }
    }
}
