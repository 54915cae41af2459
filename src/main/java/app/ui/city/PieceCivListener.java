/*
 * Handles a choice made in the defense dialog. It fetches the element into the host's payload,
 * applies the payload, and plays the element's REVAMP animation. It then passes the panel's
 * selected city to the selection listener and re-sets it on the panel. The dialog's plain action
 * does nothing.
 */
package app.ui.city;

import app.ai.control.BoardHost;
import app.civ.Element;
import app.civ.PieceMap;
import app.game.rules.TileRules;
import app.game.session2.GameSession2;
import app.game.undo.MutableWorld;
import app.ui.dialog.DefenseDialog;

class PieceCivListener implements DefenseDialog.DefenseListener {
	public PieceCivListener(CityActionPanel owner, BoardHost host, CityActionPanel.CitySelectionListener listener) {
        super();
        this.owner = owner;
        this.host = host;
        this.listener = listener;
	}
	public final BoardHost host;
	public final CityActionPanel.CitySelectionListener listener;
	public final CityActionPanel owner;
	@Override
	public void onAction() {}
	@Override
	public void onDefend(Element element) {
		host.getPayload().fetchItem(element);
		host.getPayload().apply();
        // The animation runs after apply, and the notifications come last.
        host.getAnimator().eventFor(element, PieceMap.Event.REVAMP).play();
		listener.onCitySelected(CityActionPanel.getSelectedCity(owner));
		owner.setSelectedCity(CityActionPanel.getSelectedCity(owner));
	}
}
