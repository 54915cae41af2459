/*
 * Describes a font as a pixel lookup per character within a fixed cell size. The default font
 * answers each lookup from a packed bit table that holds three column bytes per character. Every
 * character in the default font has the same width.
 */
package app.image;

/** A pixel font. */
public interface PixelFont {
    /** The default pixel font. */
    PixelFont DEFAULT = new DefaultPixelFont();

    /** Gets the pixel. */
    int getPixel(char chr, int x, int y);

    /** Gets the char width. */
    int charWidth(char chr);

    /** Gets the width. */
    int getWidth();

    /** Gets the height. */
    int getHeight();

    /** The default font. */
    final class DefaultPixelFont implements PixelFont {
        /** The bits that make up the glyphs: three column bytes per character, one bit per row. */
        public static final byte[] GLYPH_BITS = new byte[] { 63, 33, 63, 18, 8, 18, 10, 16, 10, 14, 28,
                14, 12, 30, 12, 20, 26, 20, 22, 31, 22, 30, 19, 30, 30, 27, 30, 30, 31, 30, 63, 33, 63,
                58, 47, 58, 23, 61, 23, 63, 33, 63, 24, 31, 2, 4, 10, 4, 31, 14, 4, 4, 14, 31, 10, 31,
                10, 14, 14, 31, 4, 17, 14, 46, 37, 46, 47, 42, 46, 38, 41, 41, 2, 31, 2, 8, 31, 8, 21, 14,
                4, 4, 14, 21, 14, 21, 21, 27, 21, 27, 4, 6, 4, 4, 12, 4, 0, 0, 0, 0, 23, 0, 3, 0, 3, 31,
                10, 31, 22, 55, 26, 25, 4, 19, 10, 21, 58, 0, 3, 0, 0, 14, 17, 17, 14, 0, 10, 4, 10, 4, 14,
                4, 0, 48, 0, 4, 4, 4, 0, 16, 0, 24, 4, 3, 31, 17, 31, 18, 31, 16, 29, 21, 23, 17, 21, 31, 7,
                4, 31, 23, 21, 29, 31, 21, 29, 1, 1, 31, 31, 21, 31, 23, 21, 31, 0, 10, 0, 0, 50, 0, 4, 10,
                17, 10, 10, 10, 17, 10, 4, 1, 21, 2, 14, 17, 23, 30, 5, 30, 31, 21, 10, 14, 17, 10, 31, 17,
                14, 31, 21, 17, 31, 5, 1, 14, 17, 29, 31, 4, 31, 17, 31, 17, 8, 16, 15, 31, 4, 27, 31, 16,
                16, 31, 6, 31, 30, 4, 15, 14, 17, 14, 31, 9, 6, 14, 17, 46, 31, 5, 26, 18, 21, 9, 1, 31, 1,
                31, 16, 31, 15, 24, 15, 31, 12, 31, 27, 4, 27, 3, 28, 3, 25, 21, 19, 0, 31, 17, 3, 4, 24,
                17, 31, 0, 2, 1, 2, 32, 32, 32, 0, 1, 2, 12, 18, 30, 31, 18, 12, 12, 18, 18, 12, 18, 31,
                12, 26, 20, 4, 30, 5, 36, 42, 30, 31, 2, 28, 20, 29, 16, 32, 32, 29, 31, 8, 20, 17, 31, 16,
                30, 4, 30, 30, 2, 28, 12, 18, 12, 62, 10, 4, 12, 18, 62, 30, 4, 2, 20, 22, 10, 2, 15, 18,
                14, 16, 30, 14, 16, 14, 30, 8, 30, 18, 12, 18, 38, 40, 30, 50, 42, 38, 4, 30, 33, 0, 31, 0,
                33, 30, 4, 1, 2, 1, 63, 33, 63 };

        /** {@inheritDoc} */
        @Override
        public int charWidth(char chr) {
            // Every character takes the full cell width, so text laid out with this font is
            // monospaced.
            return getWidth();
        }

        /** {@inheritDoc} */
        @Override
        public int getHeight() {
            // Rows map to the low six bits of each column byte.
            return 6;
        }

        /** {@inheritDoc} */
        @Override
        public int getWidth() {
            // Three columns per glyph, matching the three bytes each character takes in
            // GLYPH_BITS.
            return 3;
        }

        /** {@inheritDoc} */
        @Override
        public int getPixel(char chr, int x, int y) {
            // Only characters below 128 and positions inside the 3x6 cell index the table; any
            // other input returns transparent.
            if (chr < 128 && chr >= 0 && x >= 0 && x < getWidth() && y >= 0 && y < getHeight()) {
                // Byte chr*3+x holds column x of the glyph, and bit y holds its row; for chr 65
                // and x=1 the byte is at index 196, and row 2 is lit when bit 2 of that byte is
                // set.
                if (((GLYPH_BITS[chr * 3 + x] >>> y) & 1) != 0) {
                    // Lit pixels come back opaque white, so callers can tint or blend them.
                    return 0xFFFFFFFF;
                }
            }
            // Unlit pixels and out-of-range lookups are fully transparent.
            return 0x00000000;
        }
    }
}
