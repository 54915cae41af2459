/*
 * A message that sets the base stat of one unit, found through its stored position value, to a
 * stored level. create returns null unless the target is non-null and equal to the acting side,
 * and otherwise records the target's position and the level. When the payload is written, the unit
 * is resolved again from the session and the level is applied without any rule check. The body
 * step does nothing.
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

public final class SetTilePower extends Message {

	public static final AbstractSerializer<SetTilePower> serializer = new SetTilePowerSerializer();

	public static Count getPosition(final SetTilePower instance) {
		return instance.position;
	}

	public static LevelValue getValue(final SetTilePower instance) {
		return instance.value;
	}

	public Count position;

	public LevelValue value;

	@Override
	public void writePayload(final World session) {
		// The unit is looked up from the stored position at apply time, so the message keeps no
		// live reference to it.
		SetTilePower.applyValue(session, resolveTarget(session), getValue());
	}

	public Unit resolveTarget(final World session) {
		return session.getActorFor(position);
	}

	public SetTilePower() {
	}

	public static Count setPosition(final SetTilePower instance, final Count newPosition) {
		instance.position = newPosition;
		return instance.position;
	}

	public LevelValue getValue() {
		return this.value;
	}

	public static LevelValue setValue(final SetTilePower instance, final LevelValue newValue) {
		instance.value = newValue;
		return instance.value;
	}

	public static SetTilePower create(final Unit side, final World session,
	                                  final PathFinder<Element, ElementData, Unit> pathFinder,
	                                  final Unit target, final LevelValue value) {
		if (target == null) {
			return null;
		}
		// A unit may only set its own stat; any other target yields null.
		if (!target.equals(side)) {
			return null;
		}
		final SetTilePower event = new SetTilePower();
		setPosition(event, target.getPositionValue());
		setValue(event, value);
		return event;
	}

	public static void applyValue(final World session, final Unit target, final LevelValue value) {
		target.setBaseStat(value);
	}

	@Override
	public int getType() {
		return 304;
	}

	@Override
	public void writeBody(final World session) {
	}
}
