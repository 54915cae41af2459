/*
 * Removes one unit from play and hands what it held to its parent. findCandidate records the
 * position of the first active unit that qualifies. writeBody resolves that position again and, in
 * order, moves health and per-card terrain values to the parent, adjusts every other unit's cost
 * by a stance bonus, resets relations to neutral, deactivates the unit, removes or reassigns its
 * pieces and tiles, detaches it from its parent and queues a turn event for it.
 */
package app.battle.effect.skill;

import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.game.map.Board;
import app.game.map.GameBalance;
import app.game.map.Tile;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.civ.Element;
import app.civ.ElementData;
import app.model.card.Card;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;

public final class ConquerPower extends Message {

	public static final AbstractSerializer<ConquerPower> serializer = new ConquerPowerSerializer();

	public static Count getTarget(final ConquerPower instance) {
		return instance.target;
	}

	public Count target;

	@Override
	public void writeBody(final World session) {
		final Unit task = resolveTarget(session);
		// Read before setParent(null) at the end; with no parent, each credit guarded by a null
		// check is skipped and ownership becomes null.
		final Unit owner = task.getParent();
		final int limit = getTransferAmount(session);
		if (limit > 0) {
			if (owner != null) {
				owner.setHealth(owner.getHealthValue() + limit);
			}
			task.setHealth(0);
		}
		// For each card below getLastMatterIndex, the parent's current value is raised by the
		// unit's amount and the unit's own value is zeroed.
		for (int s = 0; s < session.getLastMatterIndex(); s++) {
			final Card mode = session.getMatterAfter(s);
			final int amount = getAmount(session, mode);
			if (owner != null) {
				final int xs = owner.getEffectOn(mode);
				owner.setTerrainCostValue(mode, xs + amount);
			}
			task.setTerrainCostValue(mode, 0);
		}
		// Runs before stances are reset below, because computeBonus reads each unit's stance
		// toward the conquered one and would otherwise see only NEUTRAL.
		for (int i = 0; i < session.getSessionCount(); i++) {
			final Unit entry = session.getActorAt(i);
			if (!task.equals(entry)) {
				entry.adjustCost(session, computeBonus(session, entry));
			}
		}
		for (int i = 0; i < session.getSessionCount(); i++) {
			final Unit entry = session.getActorAt(i);
			if (!task.equals(entry)) {
				task.getVisual()
					.setStance(entry, Stance.NEUTRAL, false);
				task.getVisual()
					.setRelationValue(entry, 0);
				entry.getVisual()
					 .setStance(task, Stance.NEUTRAL, false);
				entry.getVisual()
					 .setRelationValue(task, 0);
			}
		}
		task.setActive(false);
		for (int i = 0; i < session.getPieceCount(); i++) {
			final Element piece = session.getPieceAt(i);
			if (!piece.hasSize()) {
				continue;
			}
			if (!task.equals(piece.getSize()
								  .getOwner())) {
				continue;
			}
			if (!piece.getSize().getRules().isBlocking()) {
				session.removePiece(piece);
				// the next piece has moved into this slot
				i--;
			} else {
				// Blocking pieces stay on the board under the parent.
				piece.getSize()
					 .setOwner(owner);
			}
		}
		final Board board = session.getBoard();
		final int w = board.getWidth();
		final int h = board.getHeight();
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				final Tile tile = board.tileAt(x, y);
				if (task.equals(tile.getOwner())) {
					tile.setOwner(owner);
				}
			}
		}
		// Cleared only after the bonus loop, since computeBonus adds sub-bonuses only while the
		// conquered unit still has a parent.
		task.setParent(null);
		session.getTurnPolicy()
			   .addEvent(session.getClock()
									  .getTime(), task);
	}

	public Unit resolveTarget(final World session) {
		return session.getActorFor(target);
	}

	public int getTransferAmount(final World session) {
		resolveTarget(session);
		return 0;
	}

	public ConquerPower() {
	}

	public static Count setTarget(final ConquerPower instance, final Count newTarget) {
		instance.target = newTarget;
		return instance.target;
	}

	public static ConquerPower findCandidate(final World session,
	                                         final PathFinder<Element, ElementData, Unit> pathFinder) {
		// For each active unit in order, the first match wins: it has a parent; the rule flag is
		// on and its cost is at most 0; its distance and load are both at most 0; or its distance
		// and bound X are both at most 0. Returns null when none match.
		Unit task = null;
		for (int i = 0; i < session.getSessionCount(); i++) {
			final Unit side = session.getActorAt(i);
			if (!side.isActive()) {
				continue;
			}
			if (side.getParent() != null) {
				task = side;
				break;
			}
			if (session.getRuleFlags()
					   .isEnabled()) {
				if (side.getCost(session) <= 0) {
					task = side;
					break;
				}
			}
			if (side.getDistance(session) <= 0) {
				if (side.getLoad(session) <= 0) {
					task = side;
					break;
				}
			}
			if (side.getDistance(session) > 0) {
				continue;
			}
			if (side.getBoundX(session) <= 0) {
				task = side;
				break;
			}
		}
		if (task != null) {
			final ConquerPower event = new ConquerPower();
			setTarget(event, task.getPositionValue());
			return event;
		}
		return null;
	}

	public int getAmount(final World session, final Card matter) {
		resolveTarget(session);
		return 0;
	}

	public int computeBonus(final World session, final Unit side) {
		final GameBalance settings = session.getBoard()
											.getDecor();
		// Sums the balance setting for side's stance toward the conquered unit, adding the
		// sub-bonus when that unit has a parent, except for PROTECTORATE. A null side, the unit
		// itself or any other stance gives 0. Example: ALLIANCE with a parent gives allianceBonus
		// plus allianceSubBonus.
		int bonus = 0;
		final Unit task = resolveTarget(session);
		if (side != null) {
			if (!task.equals(side)) {
				final boolean loyal = task.getParent() != null;
				final Stance stance = side.getVisual()
										  .getStance(task);
				if (stance == Stance.ALLIANCE) {
					bonus += settings.getAllianceBonus();
					if (loyal) {
						bonus += settings.getAllianceSubBonus();
					}
				} else if (stance == Stance.PROTECTOR) {
					bonus += settings.getProtectorBonus();
					if (loyal) {
						bonus += settings.getProtectorSubBonus();
					}
				} else if (stance == Stance.PROTECTORATE) {
					bonus += settings.getProtectorateBonus();
				} else if (stance == Stance.AT_WAR) {
					bonus += settings.getWarBonus();
					if (loyal) {
						bonus += settings.getWarSubBonus();
					}
				}
			}
		}
		return bonus;
	}

	@Override
	public int getType() {
		return 909;
	}

	@Override
	public void writePayload(final World session) {
	}
}
