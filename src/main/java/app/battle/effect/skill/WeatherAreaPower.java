/*
 * Lets a piece spend its moves to flag the environment of each board tile within its range. create
 * returns null unless the piece exists, is owned by the acting side, and has text data that offers
 * the requested power and moves left; it then stores the piece key and the power. writePayload
 * resolves the piece again, and applyWeather zeroes its moves and fortifies it before changing any
 * tile. Only the WEATHER kind is handled; any other kind throws.
 */
package app.battle.effect.skill;

import app.game.map.Board;
import game.map.hex.HexCoordinate;
import app.glyph.error.RuntimeWrapperException;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.civ.Element;
import app.civ.ElementData;
import app.model.codec.MoveUnit;
import app.diplomacy.Unit;
import app.game.save.World;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;

public final class WeatherAreaPower extends Message {

	public static final AbstractSerializer<WeatherAreaPower> serializer = new ResourceGrantAdapter();

	public static Count getPosition(final WeatherAreaPower instance) {
		return instance.position;
	}

	public static MoveUnit.Stats.Power getKind(final WeatherAreaPower instance) {
		return instance.kind;
	}

	public Count position;

	public MoveUnit.Stats.Power kind;

	@Override
	public void writePayload(final World session) {
		WeatherAreaPower.applyWeather(session, resolveTarget(session), getKind());
	}

	public Element resolveTarget(final World session) {
		return session.getPieceFor(position);
	}

	public WeatherAreaPower() {
	}

	public static Count setPosition(final WeatherAreaPower instance, final Count newPosition) {
		instance.position = newPosition;
		return instance.position;
	}

	public MoveUnit.Stats.Power getKind() {
		return this.kind;
	}

	public static MoveUnit.Stats.Power setKind(final WeatherAreaPower instance, final MoveUnit.Stats.Power newKind) {
		instance.kind = newKind;
		return instance.kind;
	}

	public static WeatherAreaPower create(final Unit side, final World session,
	                                      final PathFinder<Element, ElementData, Unit> pathFinder,
	                                      final Element target, final MoveUnit.Stats.Power kind) {
		if (target == null) {
			return null;
		}
		if (!side.equals(target.getSize()
							   .getOwner())) {
			return null;
		}
		if (!target.hasText()) {
			return null;
		}
		if (!target.getTextData()
				   .hasPower(kind)) {
			return null;
		}
		// A piece whose moves were zeroed by an earlier use is refused here until its moves are
		// set above 0 again.
		if (target.getText()
				  .getMoves() <= 0) {
			return null;
		}
		final WeatherAreaPower event = new WeatherAreaPower();
		setPosition(event, target.getKey());
		setKind(event, kind);
		return event;
	}

	public static void applyWeather(final World session, final Element target,
	                                final MoveUnit.Stats.Power kind) {
		target.getText()
			  .setMoves(0);
		target.getText()
			  .setFortified(true);
		final Board board = session.getBoard();
		final HexCoordinate coordinate = target.getPosition()
											   .getCoordinate();
		final int x = coordinate.getX();
		final int y = coordinate.getY();
		final int range = target.getSize()
								.getRules()
								.getRange();
		switch (kind) {
			case WEATHER: {
				// Scans the square from x-range to x+range and from y-range to y+range, keeping
				// only tiles inside the board and within range by distanceTo; with range 0 only
				// the piece's own tile is flagged.
				for (int c1 = y - range; c1 <= y + range; c1++) {
					for (int c2 = x - range; c2 <= x + range; c2++) {
						if (!board.isInBounds(c2, c1)) {
							continue;
						}
						if (coordinate.distanceTo(c2, c1) > range) {
							continue;
						}
						board.tileAt(c2, c1)
							 .getEnvironment()
							 .setFlagged(true);
					}
				}
				break;
			}
			default: {
				// Reached for any kind other than WEATHER, after moves and fortification have
				// already been changed.
				throw new RuntimeWrapperException("Power not implemented for event: " + kind);
			}
		}
	}

	@Override
	public int getType() {
		return 420;
	}

	@Override
	public void writeBody(final World session) {
	}
}
