/*
 * Handles the abandon dialog's choice for a settlement screen. The chosen city is removed from the
 * game's mutable world, the change is applied, its removal event is played, and the screen is
 * cleared and refreshed.
 */
package app.ui.dialog;

import app.ai.control.BoardHost;
import app.civ.Element;
import app.civ.PieceMap;
import app.game.rules.TileRules;
import app.game.session2.GameSession2;
import app.game.undo.MutableWorld;

public class RemoveListener implements AbandonDialog.AbandonDialogListener {
    public final SettlementScreen owner;
    public final BoardHost state;

    public RemoveListener(final SettlementScreen dialog, final BoardHost target) {
        this.owner = dialog;
        this.state = target;
    }

    /**
     * Nothing is done for the plain dialog action.
     */
    @Override
    public void onAction() {
    }

    @Override
    public void onSettlementSelected(final Element city) {
        ((MutableWorld) ((GameSession2) this.state).getPayload()).removeElement(city);
        ((MutableWorld) ((GameSession2) this.state).getPayload()).apply();
        ((TileRules) this.state).getTileRules().eventFor(city, PieceMap.Event.REMOVE).play();
        this.owner.setSettlement((Element) null);
        this.owner.refresh();
    }
}
