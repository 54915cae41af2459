/*
 * Keeps an ordered, index-addressed list of PageEntry records together with a clamped threshold
 * and offset. Each entry holds a validity flag, a start and end time, a hex-grid origin, a depth,
 * a Direction, a limit and a kind, narrowed to short or byte where declared. isWithinLimit tests
 * whether a cell lies within an entry's limit of its origin. PageSetSerializer and
 * PageEntrySerializer persist the set and its entries.
 */
package app.climate.biome;

import game.map.hex.Direction;
import game.map.hex.HexCoordinate;
import app.loader2.AbstractSerializer;
import app.math.MathUtils;

import java.util.ArrayList;
import java.util.List;

public final class PageSet implements Payload {
    public static final AbstractSerializer<PageSet> serializer = new PageSetSerializer();

    int threshold;
    byte offset;
    List<PageEntry> pages;

    /**
     * Leaves pages null; create or the serializer supplies the list before addPage or getPage is
     * used.
     */
    public PageSet() {
    }

    public static PageSet create() {
        final PageSet set = new PageSet();
        set.offset = 0;
        set.threshold = 0;
        set.pages = new ArrayList<>(16);
        return set;
    }

    public boolean hasThreshold() {
        return threshold != 0;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(final int threshold) {
        // Negative values become 0, which hasThreshold treats as no threshold; setThreshold(-5)
        // stores 0.
        this.threshold = MathUtils.clamp(threshold, 0, Integer.MAX_VALUE);
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(final int offset) {
        // Clamped to the range -80 to 70 before the byte cast, so the value never wraps;
        // setOffset(100) stores 70.
        this.offset = (byte) MathUtils.clamp(offset, -80, 70);
    }

    public PageEntry getPage(final int index) {
        return this.pages.get(index);
    }

    public int getPageCount() {
        return this.pages.size();
    }

    public void addPage(final PageEntry page) {
        this.pages.add(page);
    }

    public void removePage(final int index) {
        this.pages.remove(index);
    }

    public static final class PageEntry {
        public static final AbstractSerializer<PageEntry> serializer = new PageEntrySerializer();

        boolean valid;
        long startTime;
        long endTime;
        short originX;
        short originY;
        short depth;
        Direction bounds;
        short limit;
        byte kind;

        public PageEntry() {
        }

        public static PageEntry create(final boolean valid, final long start, final long end, final int originX, final int originY, final int depth, final Direction bounds, final int limit, final int kind) {
            final PageEntry entry = new PageEntry();
            entry.valid = valid;
            entry.startTime = start;
            entry.endTime = end;
            // Values outside the short range wrap on the cast, so an originX of 40000 becomes
            // -25536; kind wraps the same way at the byte range.
            entry.originX = (short) originX;
            entry.originY = (short) originY;
            entry.depth = (short) depth;
            entry.bounds = bounds;
            entry.limit = (short) limit;
            entry.kind = (byte) kind;
            return entry;
        }

        public Direction getBounds() {
            return this.bounds;
        }

        public long getStartTime() {
            return this.startTime;
        }

        public long getEndTime() {
            return this.endTime;
        }

        public int getDepth() {
            return this.depth;
        }

        public int getLimit() {
            return this.limit;
        }

        public void setLimit(final int limit) {
            this.limit = (short) limit;
        }

        public int getKind() {
            return this.kind;
        }

        public int getOriginX() {
            return this.originX;
        }

        public int getOriginY() {
            return this.originY;
        }

        public void setOrigin(final int x, final int y) {
            this.originX = (short) x;
            this.originY = (short) y;
        }

        public boolean isWithinLimit(final int x, final int y) {
            // Inclusive: a cell exactly limit steps from the origin counts as within.
            return HexCoordinate.distance(this.originX, this.originY, x, y) <= this.limit;
        }
    }
}
