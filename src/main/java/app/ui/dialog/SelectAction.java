/*
 * Click handler for one upgrade list cell. Each click passes the Estate it was built with to the
 * selection callback, so an instance always reports the same item.
 */
package app.ui.dialog;

import app.estate.codec.Estate;
import app.ui.menu2.Button;

public class SelectAction extends Button.ClickAdapter {
    public final UpgradeListPanel panel;
    public final UpgradeListPanel.CellSelectionListener callback;
    public final Estate item;

    public SelectAction(final UpgradeListPanel panel, final UpgradeListPanel.CellSelectionListener callback, final Estate item) {
        this.panel = panel;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void onClick() {
        this.callback.onSelect(this.item);
    }
}
