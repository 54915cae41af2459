package font.bitmap;

import app.text.model.AnnotatedText;

/**
 * Truncates text that does not fit an available width and appends an ellipsis.
 */
public final class TextTruncator {
    public static final String ELLIPSIS = '\u2026' + "";

    /**
     * Cuts the text down so that it and an ellipsis fit the width; returns it unchanged if it already fits.
     */
    public static CharSequence truncate(TextLayout layout, CharSequence raw, int remainingWidth) {
        return truncateWith(layout, raw, remainingWidth, ELLIPSIS);
    }

    public static CharSequence truncateWith(TextLayout layout,
            CharSequence raw, int remainingWidth, final String ELLIPSIS) {
        if (raw == null) {
            return null;
        }
        int widthLimit = layout.findIndexForWidth(raw, remainingWidth);
        if (widthLimit == raw.length()) {
            return raw;
        }
        // The room kept free is that of the default ellipsis, whatever suffix is appended.
        final int suffixLength = layout.measureWidth(TextTruncator.ELLIPSIS);
        final int readyLength = remainingWidth - suffixLength;
        widthLimit = layout.findIndexForWidth(raw, readyLength);
        // When not even one character fits next to the ellipsis, only the suffix is returned.
        if (widthLimit <= 0) {
            return ELLIPSIS;
        }
        if (raw instanceof AnnotatedText) {
            AnnotatedText at = ((AnnotatedText) raw).subSequence(0, widthLimit);
            at.append(ELLIPSIS);
            return at;
        }
        return (raw.subSequence(0, widthLimit) + ELLIPSIS);
    }

    /**
     * Remembers the last truncation and reuses it for the same text and width.
     */
    public static final class TruncateCache {
        public CharSequence raw, recent;
        public int inputTrimmable;

        public CharSequence truncateCached(TextLayout layout, CharSequence raw, int width) {
            if (raw == null) {
                return null;
            }
            // A hit needs the very same object, compared by identity, and the same width. Text
            // that has equal content but is a different instance is truncated again.
            if (raw == this.raw && width == inputTrimmable) {
            } else {
                this.raw = raw;
                this.recent = truncate(layout, raw, width);
                this.inputTrimmable = width;
            }
            return recent;
        }

        public static TruncateCache create() {
            return new TruncateCache();
        }
    }
}
