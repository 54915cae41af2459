/*
 * Names the two text directions and picks one for a piece of text or a layout flow. Detection
 * walks the text through CharType.classify and stops at the first character that carries a
 * direction. If no character does, the default comes from the flow, then the DirectionSettings
 * override, then the default locale's language, in that order.
 */
package app.i18n.bundle.bidi;

import app.glyph.error.RuntimeWrapperException;
import app.locale.AppLocale;
import app.refcount.ScopedCaches;
import app.text.digits.Language;
import font.bitmap.Justification;

public enum BidiDirection {
    L2R("L2R", "LTR"),
    R2L("R2L", "RTL");

    /**
     * A non-null current value overrides the locale-based guess whenever forFlow receives a null
     * flow.
     */
    public static final class DirectionSettings implements ScopedCaches {
        public static BidiDirection current;

        public static BidiDirection getCurrent() {
            return current;
        }

        public static void setCurrent(BidiDirection current) {
            DirectionSettings.current = current;
        }
    }
    public static final BidiDirection[] ALL = BidiDirection.values();

    /** Same as L2R, by its label. */
    public static final BidiDirection LTR = L2R;

    /** Same as R2L, by its label. */
    public static final BidiDirection RTL = R2L;

    public static BidiDirection[] getAll() {
        return ALL;
    }

    /**
     * Matches the code, not the label: 'R2L' finds R2L, but 'RTL' returns null, as does null
     * input.
     */
    public static BidiDirection fromCode(String code) {
        if (code == null) return null;
        for (int i = 0; i < getAll().length; i++) if (code.equals(getAll()[i].getCode())) return getAll()[i];
        return null;
    }

    public String code;

    public String label;

    BidiDirection(final String code, final String label) {
        this.code = code;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public String toString() {
        return label;
    }

    public String getCode() {
        return code;
    }
    public static BidiDirection detect(final CharSequence text) {
        return detectWithFlow(text, null);
    }

    public static BidiDirection detectWithFlow(final CharSequence text, final Justification flow) {
        return detectOrDefault(text, BidiDirection.forFlow(flow));
    }

    /**
     * For '123 abc' the digits are TEXT_NUM and the space is NONE, both without direction, so 'a'
     * decides L2R. A null text, or a text with no directional character, returns the default.
     */
    public static BidiDirection detectOrDefault(final CharSequence text, final BidiDirection defaultDirection) {
        if (text == null) return defaultDirection;
        CharType qc;
        BidiDirection direction;
        for (int i = 0; i < text.length(); i++) {
            qc = CharType.classify(text.charAt(i));
            direction = qc.getDirection();
            if (direction != null) return direction;
        }
        return defaultDirection;
    }

    /**
     * Puts U+202A (left-to-right embedding) before the text and U+202C (pop directional
     * formatting) after it, then appends the label outside the embedding.
     */
    public static String wrapBidi(final String text, final String directionLabel) {
        return "\u202A" + text + "\u202C" + directionLabel;
    }

    /**
     * NATURAL and CENTRED both resolve the same way as a null flow, NATURAL_OPPOSITE flips that
     * result, and the POPULAR values are fixed; any other flow value throws.
     */
    public static BidiDirection forFlow(final Justification flow) {
        if (flow == null) {
            if (DirectionSettings.getCurrent() != null) return DirectionSettings.getCurrent();
            final Language lang = AppLocale.getDefault().getLanguage();
            if (lang == null) return BidiDirection.L2R;
            switch (lang) {
                case AR:
                    // Arabic
                case FA:
                    // Persian
                case UR:
                    // Urdu
                case HE:
                    // Hebrew
                case YI:
                    // Yiddish
                    return R2L;
            }
            return L2R;
        }
        switch (flow) {
            case NATURAL: {
                return BidiDirection.forFlow(null);
            }
            case NATURAL_OPPOSITE: {
                final BidiDirection determinedDirection = BidiDirection.forFlow(null);
                return determinedDirection == L2R ? R2L : L2R;
            }
            case POPULAR: {
                return L2R;
            }
            case POPULAR_OPPOSITE: {
                return R2L;
            }
            case CENTRED: {
                return BidiDirection.forFlow(null);
            }
        }
        throw new RuntimeWrapperException("Flow " + "not implemented: " + flow);
    }

    /**
     * Delegates to the wide-CJK test, so only those characters count as neutral here.
     */
    public static boolean isNeutralChar(char ch) {
        return CjkCharClass.isWideCjk(ch);
    }
    /**
     * Also counts U+200B, the zero-width space, as whitespace.
     */
    public static boolean isWhitespace(char ch) {
        return ch == '\t' || ch == '\n' || ch == '\f' || ch == '\r' || ch == ' ' || ch == '\u200B';
    }
}
