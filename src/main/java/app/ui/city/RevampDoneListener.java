/*
 * Applies a defense choice from the defense dialog. The piece is fetched into the host's payload,
 * the payload is applied and the piece's revamp event plays. The panel's current city is then
 * re-announced to the callback and set again on the panel, while the dialog's plain action does
 * nothing.
 */
package app.ui.city;

import app.game.session2.GameSession2;
import app.game.undo.MutableWorld;
import app.game.rules.RulesHost;
import app.civ.PieceMap;
import app.civ.Element;
import app.ui.dialog.DefenseDialog;
import app.ai.control.BoardHost;

public class RevampDoneListener implements DefenseDialog.DefenseListener {
    public final CityActionPanel city;
    public final BoardHost host;
    public final CityActionPanel.CitySelectionListener callback;

    public RevampDoneListener(CityActionPanel city, BoardHost host, CityActionPanel.CitySelectionListener callback) {
        this.city = city;
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void onAction() {
    }

    @Override
    public void onDefend(Element piece) {
        this.host.getPayload().fetchItem(piece);
        this.host.getPayload().apply();
        this.host.getPieceMap().eventFor(piece, PieceMap.Event.REVAMP).play();
        // Both calls run after apply, so they act on the payload as already applied.
        this.callback.onCitySelected(CityActionPanel.getSelectedCity(city));
        city.setSelectedCity(CityActionPanel.getSelectedCity(city));
    }
}
