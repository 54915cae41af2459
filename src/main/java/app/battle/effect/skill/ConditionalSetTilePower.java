/*
 * A message that sets the temporary stat of one unit, found through its stored position value.
 * create returns null unless the given tile unit is non-null and equal to the acting side;
 * otherwise it records that unit's position and the requested level. writePayload looks the unit
 * up again in the session and applies the stored level only when the party-nation rule is on, and
 * writes VAL_100 otherwise. The body step does nothing, so every effect happens in the payload
 * step.
 */
package app.battle.effect.skill;

import app.diplomacy.LevelValue;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.civ.Element;
import app.civ.ElementData;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;

@Deprecated
public final class ConditionalSetTilePower extends Message {

	public static final AbstractSerializer<ConditionalSetTilePower> serializer = new TradeOfferAdapter();

	public static Count getPosition(final ConditionalSetTilePower instance) {
		return instance.position;
	}

	public static LevelValue getValue(final ConditionalSetTilePower instance) {
		return instance.value;
	}

	public Count position;

	public LevelValue value;

	@Override
	public void writePayload(final World session) {
		// The unit is resolved from the stored position at apply time, so the message keeps no
		// live reference to it.
		ConditionalSetTilePower.applyToTile(session, resolveTarget(session), getValue());
	}

	public Unit resolveTarget(final World session) {
		return session.getActorFor(position);
	}

	public ConditionalSetTilePower() {
	}

	public static Count setPosition(final ConditionalSetTilePower instance, final Count newPosition) {
		instance.position = newPosition;
		return instance.position;
	}

	public LevelValue getValue() {
		return this.value;
	}

	public static LevelValue setValue(final ConditionalSetTilePower instance, final LevelValue newValue) {
		instance.value = newValue;
		return instance.value;
	}

	public static ConditionalSetTilePower create(final Unit side, final World session,
	                                             final PathFinder<Element, ElementData, Unit> pathFinder,
	                                             final Unit tile, final LevelValue target) {
		if (tile == null) {
			return null;
		}
		// A unit may only target itself; any other pairing yields null.
		if (!tile.equals(side)) {
			return null;
		}
		final ConditionalSetTilePower power = new ConditionalSetTilePower();
		setPosition(power, tile.getPositionValue());
		setValue(power, target);
		return power;
	}

	public static void applyToTile(final World session, final Unit tile, final LevelValue target) {
		// With the rule off, the stored level is ignored, so messages carrying different levels
		// give the same result.
		if (session.getRuleFlags()
				   .isPartyNationEnabled()) {
			tile.setTempStat(target);
		} else {
			tile.setTempStat(LevelValue.VAL_100);
		}
	}

	@Override
	public int getType() {
		return 303;
	}

	@Override
	public void writeBody(final World session) {
	}
}
