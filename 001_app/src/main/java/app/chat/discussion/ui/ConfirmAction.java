package app.chat.discussion.ui;

import app.ui.menu2.ToggleButton;

/**
 * Asks the picker to flip the current item's enabled flag; the toggle itself follows through
 * ToggleSyncer.
 */
public class ConfirmAction extends ToggleButton.Listener {

    public final TodoPanel.Holder parent;

    public ConfirmAction(TodoPanel.Holder holder) {
        this.parent = holder;
    }

    @Override
    public void onAction() {
        // Clicks with no item bound are ignored.
        if (TodoPanel.Holder.getItem(parent) != null) {
            TodoPanel.Holder.getPicker(parent).setItemEnabled(TodoPanel.Holder.getItem(parent).getId(), !TodoPanel.Holder.getItem(parent).isEnabled());
        }
    }
}
