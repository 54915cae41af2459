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

    public List<PageEntry> moves;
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

        List<PageEntry> moves = new ArrayList<>(balance.getFirstCount() + balance.getSecondCount());
        List<HexCoordinate> cells = new ArrayList<>(balance.getSecondCount());

        for (int i = 0; i < balance.getFirstCount(); ++i) {
            if (world.getTurnCounter().nextInt(10000) < balance.getFirstChance()) {
                long start = world.getClock().now();
                long duration = balance.getFirstMinLength() + world.getTurnCounter().nextInt((int) MathUtils.max(1L, balance.getFirstMaxLength() - balance.getFirstMinLength()));
                int x = 0, y = 0;
                boolean selected = false;
                // Pick random tiles until one passes its terrain's chance.
                while (!selected) {
                    x = world.getTurnCounter().nextInt(board.getWidth());
                    y = world.getTurnCounter().nextInt(board.getHeight());
                    app.climate.biome.Tile terrain = board.tileAt(x, y).getEnvironment();
                    if (world.getTurnCounter().nextInt(100) < terrain.getRegionValue().chanceFor(terrain.getHeightValue()) + 1) {
                        selected = true;
                    }
                }
                int depth = balance.getFirstMinDepth() + world.getTurnCounter().nextInt(MathUtils.max(1, balance.getFirstMaxDepth() - balance.getFirstMinDepth()));
                Direction direction = Direction.getValues()[world.getTurnCounter().nextInt(Direction.getValues().length)];
                int span = balance.getFirstMinSpan() + world.getTurnCounter().nextInt(MathUtils.max(1, balance.getFirstMaxSpan() - balance.getFirstMinSpan()));
                int width = balance.getFirstMinWidth() + world.getTurnCounter().nextInt(MathUtils.max(1, balance.getFirstMaxWidth() - balance.getFirstMinWidth()));
                moves.add(PageEntry.create(false, start, duration, x, y, depth, direction, span, width));
                for (int step = 1; step < balance.getFirstSteps(); ++step) {
                    // Two steps along the direction turned twice.
                    Direction path = direction.getNext().getNext();
                    y += path.getDeltaY(x);
                    x += path.getDeltaX();
                    y += path.getDeltaY(x);
                    x += path.getDeltaX();
                    direction = direction.getNext();
                    span = balance.getFirstMinSpan() + world.getTurnCounter().nextInt(MathUtils.max(1, balance.getFirstMaxSpan() - balance.getFirstMinSpan()));
                    moves.add(PageEntry.create(false, start, duration, x, y, depth, direction, span, width));
                }
            }
        }

        for (int i = 0; i < balance.getSecondCount(); ++i) {
            if (world.getTurnCounter().nextInt(10000) < balance.getSecondChance()) {
                long start = world.getClock().now();
                long duration = balance.getSecondMinLength() + world.getTurnCounter().nextInt((int) MathUtils.max(1L, balance.getSecondMaxLength() - balance.getSecondMinLength()));
                int x = 0, y = 0;
                boolean selected = false;
                while (!selected) {
                    x = world.getTurnCounter().nextInt(board.getWidth());
                    y = world.getTurnCounter().nextInt(board.getHeight());
                    app.climate.biome.Tile terrain = board.tileAt(x, y).getEnvironment();
                    if (world.getTurnCounter().nextInt(100) < terrain.getRegionValue().chanceFor(terrain.getHeightValue()) + 1) {
                        selected = true;
                    }
                }
                int depth = balance.getSecondMinDepth() + world.getTurnCounter().nextInt(MathUtils.max(1, balance.getSecondMaxDepth() - balance.getSecondMinDepth()));
                Direction direction = Direction.getValues()[world.getTurnCounter().nextInt(Direction.getValues().length)];
                int span = balance.getSecondMinSpan() + world.getTurnCounter().nextInt(MathUtils.max(1, balance.getSecondMaxSpan() - balance.getSecondMinSpan()));
                int width = balance.getSecondMinWidth() + world.getTurnCounter().nextInt(MathUtils.max(1, balance.getSecondMaxWidth() - balance.getSecondMinWidth()));
                moves.add(PageEntry.create(true, start, duration, x, y, depth, direction, span, width));
                int sumX = x, sumY = y;
                for (int step = 1; step < balance.getSecondSteps(); ++step) {
                    Direction path = direction.getNext().getNext();
                    y += path.getDeltaY(x);
                    x += path.getDeltaX();
                    y += path.getDeltaY(x);
                    x += path.getDeltaX();
                    direction = direction.getNext();
                    span = balance.getSecondMinSpan() + world.getTurnCounter().nextInt(MathUtils.max(1, balance.getSecondMaxSpan() - balance.getSecondMinSpan()));
                    moves.add(PageEntry.create(true, start, duration, x, y, depth, direction, span, width));
                    sumX += x;
                    sumY += y;
                }
                // Average position of the chain, clamped to the board.
                int avgX = sumX / balance.getSecondSteps();
                if (avgX < 0) { avgX = 0; }
                else if (avgX >= board.getWidth()) { avgX = board.getWidth() - 1; }
                int avgY = sumY / balance.getSecondSteps();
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
        for (int i = 0; i < moves.size(); ++i) {
            PageEntry entry = moves.get(i);
            overlay.addPage(entry);
            Board board = world.getBoard();
            int originX = entry.getOriginX(), originY = entry.getOriginY(), limit = entry.getLimit();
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
