package app.ui.schedule;

import app.ui.dialog2.MenuButton;

/**
 * A click on the pack info panel's button reports close through the panel's callback.
 */
public class ClickHandler implements MenuButton.ClickListener {
    public final PackInfo.PackInfoPanel panel;

    public ClickHandler(PackInfo.PackInfoPanel panel) {
        this.panel = panel;
    }

    public void onClick() {
        PackInfo.PackInfoPanel.getCallback(panel).onClose();
    }
}
