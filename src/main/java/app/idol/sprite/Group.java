package app.idol.sprite;

import app.color.HsvOffset;
import app.image.Bitmap;
import app.loader2.AbstractSerializer;
import app.math.MathUtils;

import java.util.List;

/**
 * A group of sprite variants from which a sequence is built, one frame per variant.
 */
public final class Group {
    public static final AbstractSerializer<Group> ADAPTER = new GroupAdapter();
    public List<Variant> entries;

    public Group() {}

    public int getCount() {
        return entries.size();
    }

    /**
     * Builds a sequence from the first frame of every variant.
     * @return Constructed sprite sequence
     */
    public Sequence toSequence() {
        return build(false);
    }

    /**
     * Gets the number of frame combinations this group can produce.
     * @return Product of the frame counts of all variants
     */
    public long getTotalVariants() {
        long total = 1L;
        for (int i = 0; i < getCount(); i++) {
            total *= (long) getEntry(i).getFrameCount();
        }
        return total;
    }

    /**
     * Builds a sprite sequence with one frame per variant.
     * @param randomFlag When set, each variant has an even chance of using a random frame instead of its first
     * @return Constructed sprite sequence
     */
    public Sequence build(boolean randomFlag) {
        Sequence sequence = Sequence.create();
        for (int i = 0; i < entries.size(); i++) {
            Variant entry = entries.get(i);
            if (randomFlag) {
                // Half the time frame 0 is used outright, so frame 0 turns up more often than any
                // other frame.
                sequence.insert(i, entry.getFrame(MathUtils.randomInt(2) == 0 ? MathUtils.randomInt(entry.getFrameCount()) : 0));
            } else {
                sequence.insert(i, entry.getFrame(0));
            }
        }
        return sequence;
    }

    /**
     * Gets the variant at the given index.
     * @param i Index of the variant
     * @return Variant at that index
     */
    public Variant getEntry(int i) {
        return entries.get(i);
    }

    public static final class Variant {
        public static final AbstractSerializer<Variant> ADAPTER = new VariantAdapter();
        public String name;
        public String label;
        public Bitmap[] bitmaps;
        public HsvOffset[] filters;
        public boolean flag;
        public Sequence.Frame[] cachedFrames;  // Built lazily by buildFrames()

        public String getLabel() {
            return label;
        }

        public int getFrameCount() {
            // Builds and caches the frames on first use, so later changes to bitmaps, filters or
            // flag are not seen.
            return buildFrames().length;
        }

        /**
         * Builds the frames of this variant: one per bitmap and filter pair, preceded by
         * a frame the size of the first bitmap when flag is set.
         * @return Constructed frame sequence
         */
        public final synchronized Sequence.Frame[] buildFrames() {
            if (cachedFrames == null) {
                // Each bitmap is paired with every filter, plus one leading frame when flag is
                // set; 3 bitmaps, 2 filters and flag give 3 * 2 + 1 = 7.
                cachedFrames = new Sequence.Frame[bitmaps.length * (filters != null ? filters.length : 1) + (flag ? 1 : 0)];
                int index = 0;
                if (flag) {
                    // This leading frame is a bitmap created with 0 as its third argument, sized
                    // like the first bitmap, so flag needs at least one bitmap.
                    cachedFrames[index] = new Sequence.Frame(Bitmap.create(bitmaps[0].getW(), bitmaps[0].getHeight2(), 0));
                    index++;
                }
                for (int i = 0; i < bitmaps.length; i++) {
                    if (filters != null) {
                        for (int j = 0; j < filters.length; j++) {
                            cachedFrames[index] = new Sequence.Frame(bitmaps[i], filters[j]);
                            index++;
                        }
                    } else {
                        cachedFrames[index] = new Sequence.Frame(bitmaps[i]);
                        index++;
                    }
                }
            }
            return cachedFrames;
        }

        /**
         * Gets a frame by index.
         * @param pos The index of the frame
         * @return The frame at that index
         */
        public Sequence.Frame getFrame(int pos) {
            return buildFrames()[pos];
        }
    }
}
