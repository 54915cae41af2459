/*
 * Sorts single characters into classes used to detect text direction, and each class carries the
 * direction it implies or null. classify answers from explicit character lists first and falls
 * back to script tests for anything unlisted. BidiDirection.detectOrDefault reads only the
 * direction of each class, so classes with null are skipped during detection.
 */
package app.i18n.bundle.bidi;

import app.codec.GlyphMapper;

public enum CharType {

    BIDI_PUT_L2R(BidiDirection.L2R),
    BIDI_PUT_R2L(BidiDirection.R2L),
    BIDI_POP(null),

    TEXT_ABC_L2R(BidiDirection.L2R),
    TEXT_ABC_R2L(BidiDirection.R2L),
    TEXT_NUM(null),
    TEXT(null),
    ICON(null),
    NONE(null) // whitespace and control characters
    ;

    /**
     * Left-to-right fallback exposed for callers; classify does not read it.
     */
    public static final BidiDirection DEFAULT_DIRECTION = BidiDirection.L2R;

    public static final CharType[] ALL = values();

    /**
     * Non-null only for the two BIDI_PUT classes and the two TEXT_ABC classes.
     */
    public BidiDirection direction;

    private CharType(BidiDirection direction) {
        this.direction = direction;
    }

    public BidiDirection getDirection() {
        return direction;
    }
    // Classifies a character by the part it plays in detecting text direction.
    public static CharType classify(final char ch) {
        // Every listed character is matched before the default branch, so a listed character never
        // reaches the script tests.
        switch (ch) {
            case '\0': case '\b': case '\t': case '\n': case '\f': case '\r': case ' ':
            case '\u200B': case '\uFFFF':
                return CharType.NONE;

            // Punctuation, currency signs and similar symbols are TEXT and have no direction, so a
            // leading quote or bracket does not set the direction.
            case '!': case '"': case '#': case '$': case '&': case '\'': case '(': case ')':
            case '*': case ',': case '-': case '.': case '/': case ':': case ';': case '<':
            case '>': case '?': case '@': case '[': case '\\': case ']': case '^': case '_':
            case '`': case '{': case '|': case '}': case '~':
            case '\u00A0': case '\u00A2': case '\u00A3': case '\u00A5': case '\u00A9': case '\u00AE':
            case '\u00B0': case '\u00B6': case '\u00B7': case '\u033A':
            case '\u2009': case '\u200A': case '\u200D': case '\u201C': case '\u201D': case '\u2026':
            case '\u202F': case '\u2042': case '\u20A9': case '\u20AC': case '\u20BF': case '\u2120':
            case '\u2122': case '\u2300': case '\u2318': case '\u2325': case '\u2370': case '\u240D':
            case '\u2423': case '\u2424': case '\uFE0F':
                return CharType.TEXT;

            // Digits are TEXT_NUM, including Arabic-Indic (U+0660 to U+0669) and extended
            // Arabic-Indic (U+06F0 to U+06F9), as are superscripts, subscripts and math signs.
            // Numbers therefore never decide the direction, even inside Arabic text.
            case '%': case '+': case '=':
            case '0': case '1': case '2': case '3': case '4': case '5': case '6': case '7': case '8': case '9':
            case '\u00B1': case '\u00B2': case '\u00B3': case '\u00B9': case '\u00BC': case '\u00BD':
            case '\u00D7': case '\u00F7':
            case '\u0660': case '\u0661': case '\u0662': case '\u0663': case '\u0664':
            case '\u0665': case '\u0666': case '\u0667': case '\u0668': case '\u0669':
            case '\u06F0': case '\u06F1': case '\u06F2': case '\u06F3': case '\u06F4':
            case '\u06F5': case '\u06F6': case '\u06F7': case '\u06F8': case '\u06F9':
            case '\u2030': case '\u2031': case '\u2070':
            case '\u2074': case '\u2075': case '\u2076': case '\u2077': case '\u2078': case '\u2079':
            case '\u207A': case '\u207B':
            case '\u2080': case '\u2081': case '\u2082': case '\u2083': case '\u2084':
            case '\u2085': case '\u2086': case '\u2087': case '\u2088': case '\u2089':
            case '\u208A': case '\u208B':
            case '\u2205': case '\u2212': case '\u2218': case '\u2219': case '\u221E': case '\u2248':
            case '\u2264': case '\u2265':
                return CharType.TEXT_NUM;

            // U+061C is the Arabic letter mark and U+200F is the right-to-left mark; both are
            // invisible but count as right-to-left letters.
            case '\u061C': case '\u200F':
                return CharType.TEXT_ABC_R2L;

            // The left-to-right mark U+200E and the chess piece symbols count as left-to-right
            // letters.
            case '\u200E':
            case '\u2654': case '\u2655': case '\u2656': case '\u2657': case '\u2658': case '\u2659':
            case '\u265A': case '\u265B': case '\u265C': case '\u265D': case '\u265E': case '\u265F':
                return CharType.TEXT_ABC_L2R;

            // Arrows, shapes and dingbats are ICON and carry no direction.
            case '\u2022': case '\u2190': case '\u2191': case '\u2192': case '\u2193': case '\u21A9':
            case '\u21AF': case '\u21BA': case '\u21BB': case '\u21E6': case '\u21E7': case '\u21E8':
            case '\u21E9': case '\u22C6': case '\u2328': case '\u2341': case '\u2343': case '\u2344':
            case '\u2347': case '\u2348': case '\u234C': case '\u2350': case '\u2353': case '\u2357':
            case '\u235F': case '\u25A0': case '\u25A1': case '\u25B2': case '\u25B3': case '\u25BA':
            case '\u25BB': case '\u25BC': case '\u25BD': case '\u25C4': case '\u25C5': case '\u25C6':
            case '\u25C7': case '\u25CB': case '\u25CF': case '\u25D1': case '\u25D4': case '\u25D5':
            case '\u25E6': case '\u2605': case '\u2606': case '\u2610': case '\u2611': case '\u2612':
            case '\u2620': case '\u2622': case '\u2623': case '\u262E': case '\u262F': case '\u2639':
            case '\u263A': case '\u263B': case '\u2640': case '\u2642': case '\u2661': case '\u266A':
            case '\u266B': case '\u2694': case '\u2706': case '\u2708': case '\u2709': case '\u270C':
            case '\u270E': case '\u270F': case '\u2713': case '\u2714': case '\u2715': case '\u2716':
            case '\u2717': case '\u2718': case '\u271D': case '\u272A': case '\u2736': case '\u2737':
            case '\u2738': case '\u273F': case '\u2740': case '\u2764': case '\u27B2':
                return CharType.ICON;

            // Embedding, override and isolate openers carry their direction, so detection stops at
            // the first one; the pop characters U+202C and U+2069 carry no direction.
            case '\u202A': case '\u202D': case '\u2066':
                return CharType.BIDI_PUT_L2R;
            case '\u202B': case '\u202E': case '\u2067':
                return CharType.BIDI_PUT_R2L;
            case '\u202C': case '\u2069':
                return CharType.BIDI_POP;

            // Unlisted characters: private-use and surrogate code units count as icons, Arabic or
            // Hebrew letters count as right-to-left, and everything else, such as 'a', counts as
            // left-to-right.
            default:
                if (GlyphMapper.isPrivateUse(ch) || GlyphMapper.isSurrogate(ch)) return CharType.ICON;
                if (ArabicCharClass.isArabic(ch) || HebrewCharClass.isHebrew(ch)) return CharType.TEXT_ABC_R2L;
                return CharType.TEXT_ABC_L2R;
        }
    }
}
