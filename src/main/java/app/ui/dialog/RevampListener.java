/*
 * Handles a settlement rename for a settlement screen. The name is recorded for the city in the
 * game's mutable world, the change is applied, the city's revamp event is played, and the screen
 * is pointed at the city again.
 */
package app.ui.dialog;

import app.ai.control.BoardHost;
import app.civ.Element;
import app.civ.PieceMap;
import app.game.rules.TileRules;
import app.game.session2.GameSession2;
import app.game.undo.MutableWorld;

public class RevampListener implements RenameSettlementDialog.RenameSettlementListener {
    public final SettlementScreen owner;
    public final BoardHost state;

    public RevampListener(final SettlementScreen dialog, final BoardHost target) {
        this.owner = dialog;
        this.state = target;
    }

    @Override
    public void onAction() {
    }

    @Override
    public void onRename(final Element city, final String name) {
        ((MutableWorld) ((GameSession2) this.state).getPayload()).addNamedItem(city, name);
        ((MutableWorld) ((GameSession2) this.state).getPayload()).apply();
        ((TileRules) this.state).getTileRules().eventFor(city, PieceMap.Event.REVAMP).play();
        // Setting null before the same city means the screen first receives a different value,
        // rather than being handed the unchanged one.
        this.owner.setSettlement((Element) null);
        this.owner.setSettlement(city);
    }
}
