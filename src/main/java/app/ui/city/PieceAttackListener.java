/*
 * Handles a choice made in the pillage dialog. It adds the element to the host's payload, applies
 * the payload, and plays the element's ATTACK animation. It then reports the panel's selected city
 * to the selection listener and sets that same city on the panel again. onAction is a no-op.
 */
package app.ui.city;

import app.ai.control.BoardHost;
import app.civ.Element;
import app.civ.PieceMap;
import app.game.rules.TileRules;
import app.game.session2.GameSession2;
import app.game.undo.MutableWorld;
import app.ui.dialog.PillageDialog;

class PieceAttackListener implements PillageDialog.PillageListener {
	public PieceAttackListener(CityActionPanel owner, BoardHost host, CityActionPanel.CitySelectionListener listener) {
        super();
        this.owner = owner;
        this.host = host;
        this.listener = listener;
	}
	public final BoardHost host;
	public final CityActionPanel.CitySelectionListener listener;
	public final CityActionPanel owner;

	@Override
	public void onPillage(Element element) {
        host.getPayload().addItem(element);
		host.getPayload().apply();
		// The animation starts only after the payload has been applied.
		host.getAnimator().eventFor(element, PieceMap.Event.ATTACK).play();
		listener.onCitySelected(CityActionPanel.getSelectedCity(owner));
		owner.setSelectedCity(CityActionPanel.getSelectedCity(owner));
	}

	@Override
	public void onAction() {}

}
