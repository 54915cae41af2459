package ai.runner.ui;

import app.civ.Element;
import app.game.rules.TileRules;

/**
 * Forwards pillage and action events to the game screen, recording the pillaged element before the
 * screen re-enters.
 */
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
		// The game object is cast to both MapMemory and TileRules, so it must implement both or
		// this throws ClassCastException.
		MapMemory memory2 = (MapMemory) game.getGame();
		memory2.getPayload().addItem(element);
		// The element is added and then applied before the attack event plays, so the event sees
		// the updated payload.
		memory2.getPayload().apply();
		TileRules tileRules = (TileRules) game.getGame();
		tileRules.getTileRules().addEvent(element, Event.ATTACK).play();
		game.onEntry();
	}
}
