/*
 * Carries out a removal chosen in the outcome dialog. The piece is cleared from the host's
 * payload, the payload is applied and the remove event plays. The city selection is then reset to
 * none in both the callback and the panel.
 */
package app.ui.city;

import app.game.session2.GameSession2;
import app.game.undo.MutableWorld;
import app.game.rules.RulesHost;
import app.civ.PieceMap;
import app.civ.Element;
import app.ui.dialog.OutcomeDialog;
import app.ai.control.BoardHost;

public class RemoveListener implements OutcomeDialog.OutcomeListener {
    public final CityActionPanel city;
    public final BoardHost host;
    public final CityActionPanel.CitySelectionListener callback;

    public RemoveListener(CityActionPanel city, BoardHost host, CityActionPanel.CitySelectionListener callback) {
        this.city = city;
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void onAction() {
    }

    @Override
    public void onRemove(Element piece) {
        this.host.getPayload().clearItem(piece);
        this.host.getPayload().apply();
        this.host.getPieceMap().eventFor(piece, PieceMap.Event.REMOVE).play();
        // Unlike the revamp listeners, this clears the selection instead of re-announcing the
        // current city.
        this.callback.onCitySelected(null);
        city.setSelectedCity((Element) null);
    }
}
