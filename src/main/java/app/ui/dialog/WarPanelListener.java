package app.ui.dialog;

import app.ai.control.BoardHost;
import app.civ.Element;
import app.estate.codec.Army;
import app.game.session2.GameSession2;
import app.game.undo.MutableWorld;

/**
 * Handles enacting a decree: queues it for the current settlement, applies it and shows the
 * settlement again.
 */
public class WarPanelListener implements EnactDialog.EnactListener {
    public final SettlementScreen owner;
    public final BoardHost state;

    public WarPanelListener(final SettlementScreen dialog, final BoardHost target) {
        this.owner = dialog;
        this.state = target;
    }

    @Override
    public void onAction() {
    }

    @Override
    public void onEnactmentSelected(final Army enactment) {
        final Element city = SettlementScreen.getSettlement(this.owner);
        ((MutableWorld) ((GameSession2) this.state).getPayload()).addHandler(city, enactment);
        ((MutableWorld) ((GameSession2) this.state).getPayload()).apply();
        // Clearing and then setting the same settlement again makes the screen show its new state.
        this.owner.setSettlement((Element) null);
        this.owner.setSettlement(city);
    }
}
