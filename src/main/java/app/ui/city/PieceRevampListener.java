/*
 * Handles an element picked in the restore panel. It calls finishItem on the host's payload,
 * applies it, and plays the element's REVAMP animation. It then reports the panel's selected city
 * to the selection listener and sets it on the panel again. onAction does nothing.
 */
package app.ui.city;

import app.ai.control.BoardHost;
import app.civ.Element;
import app.civ.PieceMap;
import app.game.rules.TileRules;
import app.game.session2.GameSession2;
import app.game.undo.MutableWorld;
import app.ui.dialog.RestorePanel;

class PieceRevampListener implements RestorePanel.Listener {
	public PieceRevampListener(CityActionPanel owner, BoardHost host, CityActionPanel.CitySelectionListener listener) {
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
	public void onSelect(Element element) {
		// The payload is applied before the animation and the notifications.
		host.getPayload().finishItem(element);
		host.getPayload().apply();
		host.getAnimator().eventFor(element, PieceMap.Event.REVAMP).play();
		listener.onCitySelected(CityActionPanel.getSelectedCity(owner));
		owner.setSelectedCity(CityActionPanel.getSelectedCity(owner));
	}

}
