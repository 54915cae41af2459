/*
 * Forwards a click on the panel's action button to the select listener. It passes whichever piece
 * the panel shows at that moment, or null if none is shown.
 */
package app.ui.city;

import app.ui.menu2.Button;

public class SelectPlayerAction extends Button.ClickAdapter {
    public final PieceInfoPanel panel;
    public final PieceInfoPanel.SelectListener listener;

    public SelectPlayerAction(PieceInfoPanel panel, PieceInfoPanel.SelectListener listener) {
        this.panel = panel;
        this.listener = listener;
    }

    @Override
    public void onClick() {
        listener.onSelect(PieceInfoPanel.getPieceOf(panel));
    }
}
