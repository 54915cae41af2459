/*
 * Randomly places a new piece for a unit on one of its tiles. create rolls the session's turn
 * counter, picks a spawnable element type and a free matching tile, and records the owner, a
 * location from nextTurnLocation, the element type and the tile coordinate. It returns null
 * whenever any step fails. writeBody later places a piece with that data at the stored coordinate
 * and gives it to the recorded owner. Each random choice draws from the same turn counter, so
 * adding or reordering draws changes all later outcomes.
 */
package app.battle.effect.skill;

import app.climate.biome.Layer;
import app.diplomacy.Unit;
import app.game.map.Board;
import app.game.map.GameBalance;
import app.game.map.Tile;
import game.map.hex.HexCoordinate;
import game.map.hex.Level;
import app.game.ranking.RankingTable;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.civ.Element;
import app.civ.ElementData;
import app.net.protocol.message.Message;

import java.util.ArrayList;
import java.util.List;

public final class RandomSpawnPower extends Message {

	public static final AbstractSerializer<RandomSpawnPower> serializer = new RandomSpawnPowerSerializer();

	public static Count getSource(final RandomSpawnPower instance) {
		return instance.source;
	}

	public static Count getSink(final RandomSpawnPower instance) {
		return instance.sink;
	}

	public static Count getSpawn(final RandomSpawnPower instance) {
		return instance.spawn;
	}

	public static HexCoordinate getOffset(final RandomSpawnPower instance) {
		return instance.offset;
	}

	public Count source;

	public Count sink;

	public Count spawn;

	public HexCoordinate offset;

	public Unit resolveSource(final World session) {
		return session.getActorFor(source);
	}

	public ElementData resolveSpawn(final World session) {
		return session.getElementDataFor(spawn);
	}

	public RandomSpawnPower() {
	}

	public static Count setSource(final RandomSpawnPower instance, final Count newSource) {
		instance.source = newSource;
		return instance.source;
	}

	public static Count setSink(final RandomSpawnPower instance, final Count newSink) {
		instance.sink = newSink;
		return instance.sink;
	}

	public static Count setSpawn(final RandomSpawnPower instance, final Count newSpawn) {
		instance.spawn = newSpawn;
		return instance.spawn;
	}

	public static HexCoordinate setOffset(final RandomSpawnPower instance, final HexCoordinate newOffset) {
		instance.offset = newOffset;
		return instance.offset;
	}

	public HexCoordinate getOffset() {
		return this.offset;
	}

	@Override
	public void writeBody(final World session) {
		final Unit side = resolveSource(session);
		// The piece is placed first and only then given its owner, through its size data.
		final Element piece = session.placePiece(sink, resolveSpawn(session), getOffset()
																					 .getX(),
												 getOffset()
														 .getY());
		piece.getSize()
			 .setOwner(side);
	}

	public static RandomSpawnPower create(final World session, Unit side) {
		final GameBalance settings = session.getBoard()
											.getDecor();
		// The roll lies in 0..9999 and succeeds below getSpawnChance, so the setting counts
		// hundredths of a percent: 250 spawns 2.5% of the time.
		final int total = 10000;
		final int value = session.getTurnCounter()
								 .nextInt(total);
		final int threshold = settings.getSpawnChance();
		if (value < threshold) {
			RankingTable ranks = null;
			if (session.getRuleFlags()
					   .isBonusEnabled()) {
				ranks = RankingTable.create(session.getScenario());
			}
			// Inactive units, and units the ranking table says can advance when the bonus rule is
			// on, get no spawn.
			if (!side.isActive()) {
				side = null;
			} else if (ranks != null && ranks.canAdvance(side, session)) {
				side = null;
			}
			ElementData sprite = null;
			HexCoordinate spot = null;
			if (side != null) {
				// At most 1000 random picks; if none is both spawnable and available, sprite stays
				// null and no spawn is made.
				for (int a = 0; sprite == null && a < 1000; a++) {
					final int index = session.getTurnCounter()
											 .nextInt(session.getConditionCount());
					sprite = session.getElementDataAt(index);
					if (!sprite.isSpawnable() || !sprite.isAvailable()) {
						sprite = null;
					}
				}
				if (sprite != null) {
					final Layer layer = sprite.getText()
											  .getSource();
					final List<HexCoordinate> area = new ArrayList<>(64);
					final Board board = session.getBoard();
					final int w = board.getWidth();
					final int h = board.getHeight();
					for (int y = 0; y < h; y++) {
						for (int x = 0; x < w; x++) {
							final Tile tile = board.tileAt(x, y);
							if (!sprite.getPosition()
									   .canEnter(session, tile)) {
								continue;
							}
							// A sprite whose text source is null matches no tile, so the area
							// stays empty.
							if (layer == null) {
								continue;
							}
							if (!layer.equals(tile.getStructureType())) {
								continue;
							}
							// A tile qualifies if the unit owns it, or if it lies next to a region
							// and the structure there belongs to the unit.
							if (!(tile.hasOwner() && tile.getOwner()
														 .equals(side)
									|| board.isAdjacentToRegion(x, y) && side.equals(board.getStructureAt(x, y)))) {
								continue;
							}
							boolean valid = true;
							// Any element on any level of the tile rules it out; valid is not
							// reset inside the loop.
							for (int f = 0; f < Level.getValues().length; f++) {
								if (tile.getUnit(Level.getValues()[f]) != null) {
									valid = false;
								}
							}
							if (!valid) {
								continue;
							}
							area.add(tile.getPosition());
						}
					}
					// The spot is drawn uniformly from all qualifying tiles; an empty area leaves
					// spot null, which cancels the spawn below.
					if (area.size() > 0) {
						spot = area.get(session.getTurnCounter()
											   .nextInt(area.size()));
					}
				}
				if (spot == null) {
					side = null;
				}
			}
			if (side != null) {
				final RandomSpawnPower result = new RandomSpawnPower();
				setSource(result, side.getPositionValue());
				setSink(result, session.nextTurnLocation());
				setSpawn(result, sprite.getValue());
				setOffset(result, spot);
				return result;
			}
		}
		return null;
	}

	@Override
	public int getType() {
		return 913;
	}

	@Override
	public void writePayload(final World session) {
	}
}
