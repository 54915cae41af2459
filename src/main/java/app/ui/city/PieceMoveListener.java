/*
 * Handles an upgrade chosen in the enhance panel. It discards the element through the host's
 * payload, applies the payload, and plays the element's REVAMP animation. It then notifies the
 * selection listener with the panel's selected city and sets that city on the panel again.
 */
package app.ui.city;

import app.ai.control.BoardHost;
import app.civ.Element;
import app.civ.PieceMap;
import app.game.rules.TileRules;
import app.game.session2.GameSession2;
import app.game.undo.MutableWorld;
import app.ui.dialog.EnhancePanel;

class PieceMoveListener implements EnhancePanel.UpgradeListener {
	public PieceMoveListener(CityActionPanel owner, BoardHost host, CityActionPanel.CitySelectionListener listener) {
        super();
        this.owner = owner;
        this.host = host;
        this.listener = listener;
	}
	public final BoardHost host;
	public final CityActionPanel.CitySelectionListener listener;
	public final CityActionPanel owner;
	/**
	 * The dialog's plain action is ignored here; only an upgrade changes the world.
	 */
	@Override
	public void onAction() {}
	@Override
	public void onUpgrade(Element element) {
		host.getPayload().discard(element);
		host.getPayload().apply();
		host.getAnimator().eventFor(element, PieceMap.Event.REVAMP).play();
		listener.onCitySelected(CityActionPanel.getSelectedCity(owner));
		// The panel gets back the city it already holds, which re-applies the current selection
		// once the payload change and the animation are done.
		owner.setSelectedCity(CityActionPanel.getSelectedCity(owner));
	}
}
