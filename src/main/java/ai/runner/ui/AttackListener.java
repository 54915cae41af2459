/*
 * Reacts to the pillage dialog for the game screen. onAction only re-enters the screen, while
 * onPillage first adds the element to the payload, applies it and plays the element's attack
 * event.
 */
package ai.runner.ui;

import app.civ.Element;
import app.ai.control.BoardHost;
import app.civ.PieceMap;
import app.game.rules.TileRules;
import app.ui.dialog.PillageDialog.PillageListener;

public class AttackListener implements PillageListener {
	public final GameScreen game;

	public AttackListener(GameScreen game1) {
		this.game = game1;
	}

	@Override
	public void onAction() {
		game.onEntry();
	}

	@Override
	public void onPillage(Element element) {
		BoardHost memory2 = game.getGame();
		memory2.getPayload().addItem(element);
		memory2.getPayload().apply();
		// The cast throws ClassCastException unless the object from getGame also implements
		// TileRules.
		TileRules tileRules = (TileRules) game.getGame();
		tileRules.getTileRules().eventFor(element, PieceMap.Event.ATTACK).play();
		game.onEntry();
	}
}
