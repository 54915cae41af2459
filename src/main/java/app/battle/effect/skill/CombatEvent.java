package app.battle.effect.skill;

import app.civ.Element;
import app.game.save.World;

/**
 * A game event that reports the outcome of a fight for one element (GameScreen counts flawless
 * victories from it). No event of the tree reports these yet.
 */
public interface CombatEvent {
	/** @return The element that fought, or null when it is gone. */
	Element getElement(World world);

	/** @return True when the element won the fight. */
	boolean isVictory();

	/** @return The losses the element took in the fight. */
	int getLosses();
}
