package app.game.dialog;

import app.ui.menu2.Button;

/**
 * Cancel does nothing; reactions come from press changes.
 */
public class VisibilityHandler implements Button.ClickListener {
    public final OptionsPanel panel;
    public final OptionsPanel.RowItem.Listener listener;
    public final OptionsPanel.IndexedRow row;

    public VisibilityHandler(OptionsPanel optionsPanel, OptionsPanel.RowItem.Listener listener, OptionsPanel.IndexedRow indexedRow) {
        this.panel = optionsPanel;
        this.listener = listener;
        this.row = indexedRow;
    }

    public void onCancel() {
    }

    public void onPressChanged(boolean z, boolean z2) {
        // Only the release acts; the second flag chooses activate or hiding the row.
        if (!z) {
            if (z2) {
                this.listener.onActivate();
            } else {
                this.row.setVisible(false);
            }
        }
    }
}
