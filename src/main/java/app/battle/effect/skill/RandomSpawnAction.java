/*
 * Places a randomly chosen element on a free tile near one of a unit's pieces and makes the unit
 * its owner. create does all the random work: a spawn roll, an optional ranking check, up to 1000
 * draws for a suitable element, up to 100 draws for an anchor piece, then up to 100 random tiles
 * around it. On success it records the unit's position value, the world origin, the element's
 * value and the chosen coordinate. writeBody only replays that stored result, so no randomness is
 * repeated when applied.
 */
package app.battle.effect.skill;

import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.map.Board;
import app.game.map.GameBalance;
import app.game.map.Tile;
import game.map.hex.HexCoordinate;
import app.game.ranking.RankingTable;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.model.stats.BattleStats;
import app.net.protocol.message.Message;

public final class RandomSpawnAction extends Message {
    public final static AbstractSerializer<RandomSpawnAction> serializer = new RandomSpawnSerializer();

    private Count source;
    private Count origin;
    private Count spawned;
    private HexCoordinate terrain;

    public RandomSpawnAction() {
    }

    public Unit getSourceTile(World world) {
        return world.getActorFor(source);
    }

    public ElementData getSpawnedElement(World world) {
        return world.getElementData(spawned);
    }

    public HexCoordinate getTerrain() {
        return terrain;
    }

    @Override
    public void writePayload(World world) {
    }

    @Override
    public void writeBody(World world) {
        final Unit unit = getSourceTile(world);
        // Placement uses the stored coordinate's x and y, so terrain must be non-null; the new
        // piece's owner is then set to the source unit.
        final Element piece = world.placePiece(origin, getSpawnedElement(world), terrain.getX(), terrain.getY());
        piece.getSize().setOwner(unit);
    }

    @Override
    public int getType() {
        return 912;
    }

    /**
     * Randomly picks a spawnable element and a free tile near one of the unit's
     * pieces; returns null when the roll fails or no placement is found.
     */
    public static RandomSpawnAction create(World world, Unit unit) {
        final GameBalance currentBalance = world.getBoard().getDecor();
        // A roll of 0 to 9999 is compared with the spawn limit; a limit of 500 lets 500 of 10000
        // rolls through, which is 5%.
        final int randomValue = world.getRandom().nextInt(10000);
        if (randomValue >= currentBalance.getSpawnLimit()) {
            return null;
        }
        final RankingTable table;
        if (world.getRuleFlags().isBonusEnabled()) {
            table = RankingTable.create(world.getScenario());
        } else {
            table = null;
        }
        // The unit is dropped when inactive, or when bonus rules are on and the ranking table says
        // it can advance; with bonus off, table is null and only the active check applies.
        final Unit modified = !unit.isActive() || table != null && table.canAdvance(unit, world) ? null : unit;
        ElementData piece;
        HexCoordinate terrain;
        if (modified != null) {
            int condition;
            piece = null;
            // Each draw is kept only if the condition has an image and text and the unit's label
            // for the image category is set; after 1000 rejected draws piece stays null.
            for (condition = 0; piece == null && condition < 1000; condition++) {
                piece = world.getConditionAt(world.getRandom().nextInt(world.getConditionCount()));
                if (!piece.hasImage() || !piece.hasText() || !unit.getLabel(piece.getImage().getCategory())) {
                    piece = null;
                }
            }
            terrain = null;
            if (piece != null) {
                // With a settlement count of zero no anchor is searched, elem stays null and the
                // spawn fails.
                final int neighbours = unit.getSettlementCount(world);
                Element elem;
                int attempt;
                if (neighbours > 0) {
                    for (elem = null, attempt = 0; elem == null && attempt < 100; attempt++) {
                        elem = BattleStats.findUnit(world, unit, world.getRandom().nextInt(neighbours));
                        // An anchor is rejected when the element's position is free and the
                        // anchor's tile has an occupant; if all 100 tries are rejected, elem ends
                        // null.
                        if (piece.getPosition().isFree() && !elem.getPosition().getOccupant().isEmpty()) {
                            elem = null;
                        }
                    }
                } else {
                    elem = null;
                }
                if (elem != null) {
                    final Board board = world.getBoard();
                    final HexCoordinate coordinate = elem.getPosition().getCoordinate();
                    final int ox = coordinate.getX();
                    final int oy = coordinate.getY();
                    // Each try offsets the anchor by -3 to +3 on both axes; for example, anchor
                    // (10,4) with rolls 0 and 6 gives (7,7). The tile must be in bounds, hold no
                    // unit, be enterable by the element, and be unowned or owned by this unit.
                    for (condition = 0; terrain == null && condition < 100; condition++) {
                        final int dx = world.getRandom().nextInt(7) + ox - 3;
                        final int dy = world.getRandom().nextInt(7) + oy - 3;
                        if (board.isInBounds(dx, dy)) {
                            final Tile tile = board.tileAt(dx, dy);
                            if (!tile.hasAnyUnit() && piece.getPosition().canEnter(world, tile)) {
                                if (!tile.hasOwner() || unit.equals(tile.getOwner())) {
                                    terrain = tile.getPosition();
                                }
                            }
                        }
                    }
                }
            }
            // Any earlier failure (no element, no anchor, no tile) leaves terrain null and yields
            // no action.
            if (terrain == null) {
                return null;
            }
        } else {
            piece = null;
            terrain = null;
        }
        // modified is null only in the else branch, where piece is also null, so returning here
        // keeps piece.getValue() from running on null.
        if (modified == null) {
            return null;
        }
        final RandomSpawnAction mut = new RandomSpawnAction();
        mut.source = modified.getPositionValue();
        // The world origin is recorded with the action and passed back to placePiece in writeBody.
        mut.origin = world.getOrigin();
        mut.spawned = piece.getValue();
        mut.terrain = terrain;
        return mut;
    }

    /**
     * Package-level accessors used by RandomSpawnSerializer; each setter returns the value it
     * stores.
     */
    static HexCoordinate setTerrain(RandomSpawnAction mut, HexCoordinate id) {
        mut.terrain = id;
        return id;
    }

    static Count getSource(RandomSpawnAction mut) {
        return mut.source;
    }

    static Count setSource(RandomSpawnAction mut, Count id) {
        mut.source = id;
        return id;
    }

    static Count getOrigin(RandomSpawnAction mut) {
        return mut.origin;
    }

    static Count setOrigin(RandomSpawnAction mut, Count id) {
        mut.origin = id;
        return id;
    }

    static Count getSpawned(RandomSpawnAction mut) {
        return mut.spawned;
    }

    static Count setSpawned(RandomSpawnAction mut, Count id) {
        mut.spawned = id;
        return id;
    }

    static HexCoordinate getTerrain(RandomSpawnAction mut) {
        return mut.terrain;
    }
}
