/*
 * Applies a restore panel choice by finishing the piece's item on the host's payload and applying
 * it, then plays the revamp event. Afterwards the current city is passed to the callback and set
 * again on the panel. The plain action callback is empty.
 */
package app.ui.city;

import app.game.session2.GameSession2;
import app.game.undo.MutableWorld;
import app.game.rules.RulesHost;
import app.civ.PieceMap;
import app.civ.Element;
import app.ui.dialog.RestorePanel;
import app.ai.control.BoardHost;

public class RevampSelectListener implements RestorePanel.Listener {
    public final CityActionPanel city;
    public final BoardHost host;
    public final CityActionPanel.CitySelectionListener callback;

    public RevampSelectListener(CityActionPanel city, BoardHost host, CityActionPanel.CitySelectionListener callback) {
        this.city = city;
        this.host = host;
        this.callback = callback;
    }

    @Override
    public void onAction() {
    }

    @Override
    public void onSelect(Element piece) {
        this.host.getPayload().finishItem(piece);
        this.host.getPayload().apply();
        this.host.getPieceMap().eventFor(piece, PieceMap.Event.REVAMP).play();
        // The same city is announced again only after the payload has been applied and the event
        // started.
        this.callback.onCitySelected(CityActionPanel.getSelectedCity(city));
        city.setSelectedCity(CityActionPanel.getSelectedCity(city));
    }
}
