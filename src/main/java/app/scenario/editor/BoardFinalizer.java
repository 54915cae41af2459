/*
 * Brings an edited world into a consistent, playable state. It optionally drops units that own no
 * sized piece and no tile, trims river features by neighbour and edge rules, and re-places each
 * piece, removing those that cannot stand on their tile and resetting their stats. It then
 * recomputes every tile's environment from its biome and the board climate and applies the
 * scenario options, dropping a scenario that fails. The order matters: pieces are settled before
 * votes and environments are computed, and the world refresh calls run last on the finished state.
 */
package app.scenario.editor;

import app.logging.Logs;
import app.game.save.World;
import app.game.map.Board;
import app.game.map.CalendarDate;
import app.game.map.Tile;
import app.climate.biome.Biome;
import app.civ.Element;
import game.map.hex.Direction;
import app.diplomacy.Unit;

public final class BoardFinalizer {

    public static void finalizeLevel(World world) {
        finalizeLevelPruned(world, false);
    }

    /**
     * With pruneUnits false, no unit is removed; finalizeLevel uses this path.
     */
    public static void finalizeLevelPruned(World world, boolean pruneUnits) {
        Board board = world.getBoard();
        int width = board.getWidth();
        int height = board.getHeight();
        if (pruneUnits) {
            // Remove units that own neither a sized piece nor any tile.
            for (int unitIndex = 0; unitIndex < world.getSessionCount(); ) {
                Unit unit = world.getUnit(unitIndex);
                boolean inUse = false;
                for (int pieceIndex = 0; pieceIndex < world.getPieceCount(); ++pieceIndex) {
                    Element piece = world.getPieceAt(pieceIndex);
                    if (piece.hasSize() && unit.equals(piece.getSize().getUnit())) {
                        inUse = true;
                        break;
                    }
                }

                if (!inUse) {
                    for (int y = 0; y < height; ++y) {
                        for (int x = 0; x < width; ++x) {
                            // The break leaves only the x loop; the remaining rows are still
                            // scanned, which cannot reset inUse.
                            if (unit.equals(board.tileAt(x, y).getOwner())) {
                                inUse = true;
                                break;
                            }
                        }
                    }
                }

                if (!inUse) {
                    world.removeActor(unit);
                } else {
                    ++unitIndex;
                }
            }
        }

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                Tile tile = board.tileAt(x, y);
                // A river here is kept only next to a river on blocking terrain.
                if (tile.getTerrain().isFlora() && tile.hasFeature() && tile.getFeature().isRiver()) {
                    boolean connected = false;

                    // The scan stops at the first qualifying neighbour.
                    for (int dirIndex = 0; dirIndex < Direction.getValues().length && !connected; ++dirIndex) {
                        Direction direction = Direction.getValues()[dirIndex];
                        // The y offset depends on x, and a null neighbour is skipped by the check
                        // below.
                        Tile neighbour = board.tileAt(x + direction.getDeltaX(), y + direction.getDeltaY(x));
                        if (neighbour != null && neighbour.getTerrain().isBlocking() && neighbour.hasFeature() && neighbour.getFeature().isRiver()) {
                            connected = true;
                        }
                    }

                    if (!connected) {
                        tile.setFeature(null);
                    }
                }

                if (tile.hasFeature() && tile.getFeature().isRiver()) {
                    Tile neighbour;
                    // On a non-wrapping board a river in the first or last column is cleared when
                    // the tile below also has RIVER. For example, rivers at (0,5) and (0,6) leave
                    // only (0,6).
                    if (!board.isWrapping() && (x == 0 || x == width - 1)) {
                        neighbour = board.tileAt(x, y + 1);
                        if (neighbour != null && neighbour.getFeature() == Tile.Feature.RIVER) {
                            tile.setFeature(null);
                        }
                    }

                    // A river on the top or bottom row is cleared when the tile to its right has
                    // RIVER; this holds on wrapping boards too.
                    if (y == 0 || y == height - 1) {
                        neighbour = board.tileAt(x + 1, y);
                        if (neighbour != null && neighbour.getFeature() == Tile.Feature.RIVER) {
                            tile.setFeature(null);
                        }
                    }
                }
            }
        }

        for (int pieceIndex = 0; pieceIndex < world.getPieceCount(); ) {
            Element piece = world.getPieceAt(pieceIndex);
            // An unplaced piece is kept only if its position still names a tile; otherwise it is
            // logged and removed.
            if (piece.getPosition().isUnplaced()) {
                if (piece.getPosition().getTile() == null) {
                    Logs.warn("Piece \"" + piece + "\" has placement host/removed.");
                    world.removePiece(piece);
                } else {
                    ++pieceIndex;
                }
            } else {
                Tile tile = piece.getPosition().getTile();
                // The tile owner is captured before the placement is cleared, and only for linked
                // pieces, so it can be written back after re-placement.
                Unit owner = piece.hasLink() && tile != null ? tile.getOwner() : null;
                // The position is cleared first so canPlaceAtTile and placeOrDisplace test the piece from
                // scratch.
                piece.getPosition().clearPlacement();
                if (tile != null && board.isInBounds(tile.getPosition().getX(), tile.getPosition().getY()) && piece.getPosition().canPlaceAtTile(world, tile)) {
                    piece.getPosition().placeOrDisplace(world, tile);
                    if (owner != null) {
                        tile.setOwner(owner);
                    }

                    ++pieceIndex;
                } else {
                    if (tile == null) {
                        Logs.warn("Piece \"" + piece + "\" has placement tile/removed.");
                    }

                    // A piece that fails the bounds or canPlaceAtTile test is removed; only a
                    // missing tile is logged.
                    world.removePiece(piece);
                }
            }

            // These adjustments run on the piece just handled, whether it was kept or removed.
            if (piece.hasText()) {
                // Moves are reset to the base value from the text data.
                piece.getText().setMoves(piece.getTextData().getBase());
            }

            // A style strength below 1 is raised to 1.
            if (piece.hasStyle() && piece.getStyle().getStrength() < 1) {
                piece.getStyle().setStrength(1);
            }

            if (piece.hasLink()) {
                piece.getLink().refresh();
            }
        }

        board.getStructure().initVotes(world);
        CalendarDate climate = board.getClimate();

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                app.climate.biome.Tile environment = board.tileAt(x, y).getEnvironment();
                Biome biome = environment.getRegionValue();
                // Height comes from the biome temperature for the board climate plus the overlay
                // offset, and fertility is then derived from that new height, so these two setters
                // must stay in this order.
                environment.setHeightClamped(biome.getTemperature(climate) + board.getOverlay().getOffset());
                environment.setFertilityClamped(biome.getRainfall(environment.getHeightValue()));
                // The per-tile flag is cleared on every tile.
                environment.setFlagged(false);
            }
        }

        try {
            // If applying the scenario options throws, the warning is logged and the scenario is
            // set to null, so finalizing continues without a goal.
            world.getScenario().getOptions().apply(world);
        } catch (Exception exception) {
            Logs.warn("Goal " + world.getScenario() + " is not valid for world.", exception);
            world.setScenario(null);
        }

        // These refresh steps run after pieces, environments and the scenario are settled.
        world.clearBoard();
        world.applyRuleFlagsToActors();
        world.updatePieceVisibility();
        world.refreshTileControl();
        world.assignPieceOwners();
        world.advanceEnvironment();
    }
}
