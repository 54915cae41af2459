/*
 * Generates a random set of storm pages for the board and, when applied, lays them onto the board
 * overlay. generate draws every random value from the world's turn counter and builds a chain of
 * page entries for each small or large storm that fires; each large storm also gets one averaged
 * centre cell. writePayload adds each entry to the overlay and flags every in-bounds tile within
 * the entry's limit of its origin. Because all draws share one generator, adding or reordering a
 * draw changes every later value.
 */
package app.battle.effect.skill;

import app.loader2.Serializer;
import app.math.MathUtils;
import app.game.save.World;
import game.map.hex.Direction;
import game.map.hex.HexCoordinate;
import app.game.map.Board;
import app.game.map.GameBalance;
import app.game.map.Tile;
import app.climate.biome.PageSet;
import app.climate.biome.PageSet.PageEntry;
import app.net.protocol.message.Message;

import java.util.ArrayList;
import java.util.List;

public final class MoveList extends Message {
    public static final Serializer<MoveList> codec = new EventListsSerializer();

    /**
     * Page entries in generation order, one per step of each storm chain.
     */
    public List<PageEntry> moves;
    /**
     * One averaged centre per large storm that fired, in the same order as those storms.
     */
    public List<HexCoordinate> cells;

    public static List getMoves(MoveList list) { return list.moves; }
    public static List getCells(MoveList list) { return list.cells; }

    public static List setMoves(MoveList list, List moves) {
        list.moves = moves;
        return moves;
    }

    public static List setCells(MoveList list, List cells) {
        list.cells = cells;
        return cells;
    }

    @Override
    public int getType() { return 907; }

    public HexCoordinate getCell(int index) { return cells.get(index); }
    public int cellCount() { return cells.size(); }

    public MoveList() {}

    public MoveList(EventListsSerializer serializer) {
        this();
    }

    public static MoveList generate(World world) {
        Board board = world.getBoard();
        GameBalance balance = board.getDecor();

        List<PageEntry> moves = new ArrayList<>(balance.getSmallStormMaxCount() + balance.getLargeStormMaxCount());
        List<HexCoordinate> cells = new ArrayList<>(balance.getLargeStormMaxCount());

        for (int i = 0; i < balance.getSmallStormMaxCount(); ++i) {
            // The chance is compared against a draw in 0..9999, so it is in hundredths of a
            // percent: a chance of 250 fires about 2.5% of the time.
            if (world.getTurnCounter().nextInt(10000) < balance.getSmallStormChance()) {
                long start = world.getClock().now();
                // Duration is min plus a draw below max(1, max - min), giving min..max-1. With min
                // 3 and max 7 the draw is 0..3, so the storm lasts 3 to 6 turns; when max is not
                // above min it is exactly min.
                long duration = balance.getSmallStormMinTurns() + world.getTurnCounter().nextInt((int) MathUtils.max(1L, balance.getSmallStormMaxTurns() - balance.getSmallStormMinTurns()));
                int x = 0, y = 0;
                boolean selected = false;
                // Pick random tiles until one passes its terrain's chance.
                while (!selected) {
                    x = world.getTurnCounter().nextInt(board.getWidth());
                    y = world.getTurnCounter().nextInt(board.getHeight());
                    app.climate.biome.Tile terrain = board.tileAt(x, y).getEnvironment();
                    // Adding 1 to the rainfall gives every tile at least a 1 in 100 chance, so the
                    // loop can end even on a dry board; a rainfall of 99 or more accepts the first
                    // tile drawn.
                    if (world.getTurnCounter().nextInt(100) < terrain.getRegionValue().getRainfall(terrain.getHeightValue()) + 1) {
                        selected = true;
                    }
                }
                int depth = balance.getSmallStormMinDepth() + world.getTurnCounter().nextInt(MathUtils.max(1, balance.getSmallStormMaxDepth() - balance.getSmallStormMinDepth()));
                Direction direction = Direction.getValues()[world.getTurnCounter().nextInt(Direction.getValues().length)];
                int span = balance.getSmallStormMinSpan() + world.getTurnCounter().nextInt(MathUtils.max(1, balance.getSmallStormMaxSpan() - balance.getSmallStormMinSpan()));
                int width = balance.getSmallStormMinWidth() + world.getTurnCounter().nextInt(MathUtils.max(1, balance.getSmallStormMaxWidth() - balance.getSmallStormMinWidth()));
                // The first entry of the chain sits on the chosen tile; start, duration, depth and
                // width stay fixed for the rest of the chain.
                moves.add(PageEntry.create(false, start, duration, x, y, depth, direction, span, width));
                // Adds steps - 1 further entries, so a storm yields as many entries as its step
                // count, or one if the count is 1 or less.
                for (int step = 1; step < balance.getSmallStormSteps(); ++step) {
                    // Two steps along the direction turned twice.
                    Direction path = direction.getNext().getNext();
                    // Each half step reads the Y change for the column X is in before moving X,
                    // since getDeltaY takes the column as input.
                    y += path.getDeltaY(x);
                    x += path.getDeltaX();
                    y += path.getDeltaY(x);
                    x += path.getDeltaX();
                    // The heading turns one step per link and the span is redrawn, so the chain
                    // curves while its depth and width stay constant.
                    direction = direction.getNext();
                    span = balance.getSmallStormMinSpan() + world.getTurnCounter().nextInt(MathUtils.max(1, balance.getSmallStormMaxSpan() - balance.getSmallStormMinSpan()));
                    moves.add(PageEntry.create(false, start, duration, x, y, depth, direction, span, width));
                }
            }
        }

        for (int i = 0; i < balance.getLargeStormMaxCount(); ++i) {
            if (world.getTurnCounter().nextInt(10000) < balance.getLargeStormChance()) {
                long start = world.getClock().now();
                long duration = balance.getLargeStormMinTurns() + world.getTurnCounter().nextInt((int) MathUtils.max(1L, balance.getLargeStormMaxTurns() - balance.getLargeStormMinTurns()));
                int x = 0, y = 0;
                boolean selected = false;
                while (!selected) {
                    x = world.getTurnCounter().nextInt(board.getWidth());
                    y = world.getTurnCounter().nextInt(board.getHeight());
                    app.climate.biome.Tile terrain = board.tileAt(x, y).getEnvironment();
                    if (world.getTurnCounter().nextInt(100) < terrain.getRegionValue().getRainfall(terrain.getHeightValue()) + 1) {
                        selected = true;
                    }
                }
                int depth = balance.getLargeStormMinDepth() + world.getTurnCounter().nextInt(MathUtils.max(1, balance.getLargeStormMaxDepth() - balance.getLargeStormMinDepth()));
                Direction direction = Direction.getValues()[world.getTurnCounter().nextInt(Direction.getValues().length)];
                int span = balance.getLargeStormMinSpan() + world.getTurnCounter().nextInt(MathUtils.max(1, balance.getLargeStormMaxSpan() - balance.getLargeStormMinSpan()));
                int width = balance.getLargeStormMinWidth() + world.getTurnCounter().nextInt(MathUtils.max(1, balance.getLargeStormMaxWidth() - balance.getLargeStormMinWidth()));
                // Large storms use the large-storm balance values and mark their entries with true
                // instead of false; otherwise they follow the same steps as small ones.
                moves.add(PageEntry.create(true, start, duration, x, y, depth, direction, span, width));
                int sumX = x, sumY = y;
                for (int step = 1; step < balance.getLargeStormSteps(); ++step) {
                    Direction path = direction.getNext().getNext();
                    y += path.getDeltaY(x);
                    x += path.getDeltaX();
                    y += path.getDeltaY(x);
                    x += path.getDeltaX();
                    direction = direction.getNext();
                    span = balance.getLargeStormMinSpan() + world.getTurnCounter().nextInt(MathUtils.max(1, balance.getLargeStormMaxSpan() - balance.getLargeStormMinSpan()));
                    moves.add(PageEntry.create(true, start, duration, x, y, depth, direction, span, width));
                    sumX += x;
                    sumY += y;
                }
                // Average position of the chain, clamped to the board.
                int avgX = sumX / balance.getLargeStormSteps();
                if (avgX < 0) { avgX = 0; }
                else if (avgX >= board.getWidth()) { avgX = board.getWidth() - 1; }
                int avgY = sumY / balance.getLargeStormSteps();
                if (avgY < 0) { avgY = 0; }
                else if (avgY >= board.getHeight()) { avgY = board.getHeight() - 1; }
                cells.add(HexCoordinate.of(avgX, avgY));
            }
        }

        MoveList result = new MoveList();
        result.moves = moves;
        result.cells = cells;
        return result;
    }

    @Override
    public void writePayload(World world) {
        PageSet overlay = world.getBoard().getOverlay();
        // Each entry is added to the overlay before its tiles are flagged; this method only sets
        // flags to true and never clears them.
        for (int i = 0; i < moves.size(); ++i) {
            PageEntry entry = moves.get(i);
            overlay.addPage(entry);
            Board board = world.getBoard();
            int originX = entry.getOriginX(), originY = entry.getOriginY(), limit = entry.getLimit();
            // Scans the square of side 2 * limit + 1 around the origin and keeps tiles whose hex
            // distance is within limit; with limit 2 that is 25 candidates. Off-board coordinates
            // from storm chains are skipped by the bounds check.
            for (int y = -limit; y <= limit; ++y) {
                int cy = originY + y;
                for (int x = -limit; x <= limit; ++x) {
                    int cx = originX + x;
                    if (board.isInBounds(cx, cy)) {
                        Tile tile = board.tileAt(cx, cy);
                        if (tile.getPosition().distanceTo(originX, originY) <= limit) {
                            tile.getEnvironment().setFlagged(true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void writeBody(World world) {

    }

}
