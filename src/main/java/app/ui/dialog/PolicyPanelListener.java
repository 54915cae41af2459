package app.ui.dialog;

import app.ai.control.BoardHost;
import app.civ.Element;
import app.civ.PieceMap;
import app.game.rules.TileRules;
import app.game.session2.GameSession2;
import app.game.undo.MutableWorld;

/**
 * Handles pillaging a settlement: queues the pillage, applies it, plays the attack effect and
 * shows the settlement again.
 */
public class PolicyPanelListener implements PillageDialog.PillageListener {
    public final SettlementScreen owner;
    public final BoardHost state;

    public PolicyPanelListener(final SettlementScreen dialog, final BoardHost target) {
        this.owner = dialog;
        this.state = target;
    }

    @Override
    public void onAction() {
    }

    @Override
    public void onPillage(final Element city) {
        ((MutableWorld) ((GameSession2) this.state).getPayload()).addItem(city);
        ((MutableWorld) ((GameSession2) this.state).getPayload()).apply();
        ((TileRules) this.state).getTileRules().eventFor(city, PieceMap.Event.ATTACK).play();
        // Clearing and then setting the same settlement again makes the screen show its new state.
        this.owner.setSettlement((Element) null);
        this.owner.setSettlement(city);
    }
}
