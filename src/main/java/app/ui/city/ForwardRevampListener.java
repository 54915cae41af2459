/*
 * Applies an offense choice from the offense dialog to the host's payload and plays the piece's
 * revamp event. It then re-announces the panel's current city to the callback and sets it again on
 * the panel. The dialog's plain action is ignored.
 */
package app.ui.city;

import app.game.session2.GameSession2;
import app.game.undo.MutableWorld;
import app.game.rules.RulesHost;
import app.civ.PieceMap;
import app.civ.Element;
import app.ui.dialog.OffenseDialog;
import app.ai.control.BoardHost;

public class ForwardRevampListener implements OffenseDialog.OffenseListener {
    public final CityActionPanel city;
    public final BoardHost host;
    public final CityActionPanel.CitySelectionListener callback;

    public ForwardRevampListener(CityActionPanel city, BoardHost host, CityActionPanel.CitySelectionListener callback) {
        this.city = city;
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void onAction() {
    }

    @Override
    public void onOffenseSelected(Element piece) {
        // processItem stages the piece, and apply follows before any event plays or any listener
        // is told.
        this.host.getPayload().processItem(piece);
        this.host.getPayload().apply();
        this.host.getPieceMap().eventFor(piece, PieceMap.Event.REVAMP).play();
        this.callback.onCitySelected(CityActionPanel.getSelectedCity(city));
        city.setSelectedCity(CityActionPanel.getSelectedCity(city));
    }
}
