/*
 * Moves one piece into another piece that can host it. create checks that the moved piece exists,
 * that it has size data owned by the acting side, and that the other piece has a border whose
 * canHost accepts it. Any failed check returns null; otherwise it stores both pieces' keys.
 * writePayload resolves the keys again and calls putIntoHost on the moved piece's position with
 * the host. The body step does nothing.
 */
package app.battle.effect.skill;

import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.civ.Element;
import app.civ.ElementData;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;

public final class TransferPower extends Message {

	public static final AbstractSerializer<TransferPower> serializer = new TransferPowerSerializer();

	public static Count getFirst(final TransferPower instance) {
		return instance.first;
	}

	public static Count getSecond(final TransferPower instance) {
		return instance.second;
	}

	public Count first;

	public Count second;

	@Override
	public void writePayload(final World session) {
		// Both keys are resolved at apply time, first as the moved piece and second as the host;
		// swapping them would try to put the host into the moved piece.
		TransferPower.transfer(session, resolveFirst(session), resolveSecond(session));
	}

	public Element resolveSecond(final World session) {
		return session.getPieceFor(second);
	}

	public Element resolveFirst(final World session) {
		return session.getPieceFor(first);
	}

	public TransferPower() {
	}

	public static Count setFirst(final TransferPower instance, final Count newFirst) {
		instance.first = newFirst;
		return instance.first;
	}

	public static Count setSecond(final TransferPower instance, final Count newSecond) {
		instance.second = newSecond;
		return instance.second;
	}

	public static TransferPower create(final Unit side, final World session,
	                                   final PathFinder<Element, ElementData, Unit> pathFinder,
	                                   final Element target, final Element other) {
		if (target == null) {
			return null;
		}
		if (!target.hasSize()) {
			return null;
		}
		if (!side.equals(target.getSize()
							   .getOwner())) {
			return null;
		}
		if (!other.hasBorder()) {
			return null;
		}
		if (!other.getBorder()
				  .canHost(session, target)) {
			return null;
		}
		final TransferPower event = new TransferPower();
		setFirst(event, target.getKey());
		setSecond(event, other.getKey());
		return event;
	}

	public static void transfer(final World session, final Element target, final Element other) {
		target.getPosition()
			  .putIntoHost(session, other);
	}

	@Override
	public int getType() {
		return 409;
	}

	@Override
	public void writeBody(final World session) {
	}
}
