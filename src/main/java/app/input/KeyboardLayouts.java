/*
 * Builds and caches an on-screen keyboard model. A Keyboard holds four KeyboardPages on a 20 by 8
 * unit grid, and each page holds KeyButtons that carry a character and key code, or a special
 * kind, plus a rectangle in units. buildKeyboard first gives every page the same bottom-row keys
 * and optional ELECT, CLOSE and ENTER keys, then fills the letter, digit and symbol rows page by
 * page. Keyboard.getKeys picks a page from the modifier state, and the KeyButton scaling methods
 * turn unit rectangles into pixels using the keyboard's unit size. The last keyboard built and its
 * three options are kept in static fields, so later calls with the same options return the same
 * mutable objects.
 */
package app.input;

import app.glyph.error.RuntimeWrapperException;
import app.hotkey.actions.KeyCode;
import app.hotkey.actions.Modifiers;

/**
 * Provider of all defined keyboard layouts.
 */
public final class KeyboardLayouts {

    /**
     * Types of {@link KeyButton} buttons.
     */
    public static enum KeyKind {

        /**
         * The only kind allowed to hold a character and key code; ENTER, backspace, the arrows and
         * the space bar use it as well as the letters.
         */
        INPUT,

        /**
         * A mod key.
         */
        SHIFT,

        /**
         * A mod key.
         */
        ALTER,

        /**
         * ELECT and CLOSE buttons are made only by buildKeyboard, in the bottom row, and like
         * every non-INPUT kind they carry no character and no key code.
         */
        ELECT,

        CLOSE;

        /**
         * Holds one array from values(), which otherwise returns a new array on every call; its
         * elements can still be overwritten by any caller.
         */
        public static final KeyKind[] allKinds = values();
    }

    /**
     * An abstract button on a keyboard page.
     */
    public static final class KeyButton {

        /**
         * Back-reference the scaling methods follow to reach the keyboard's unit width and height;
         * a null page makes them throw NullPointerException.
         */
        public KeyboardPage page;

        public KeyKind kind;

        /**
         * Character typed by an INPUT button, or '\0' for the other kinds; the constructor rejects
         * a non-zero character that has no key code.
         */
        public char code;
        public KeyCode key;

        /**
         * Extra characters accepted by the full constructor; every button built in this file
         * leaves it null.
         */
        public char[] codes;

        /**
         * Position and size are in layout units, not pixels; the keyboard built here is 20 units
         * across and 8 down, with rows at y 0, 2, 4 and 6.
         */
        public int x;
        public int y;
        public int width;
        public int height;

        /**
         * True for every button buildKeyboard creates except the space bar, and false from the
         * short constructor; isShifted returns this same flag.
         */
        public boolean enabled;

        /**
         * Short form for character keys: kind INPUT, flag false, no extra characters. Every
         * letter, digit and symbol button is built through it.
         */
        public KeyButton(KeyboardPage page, char code, KeyCode key, int x, int y, int width, int height) {
            this(page, KeyKind.INPUT, false, code, key, x, y, width, height);
        }

        public char getChar() {
            return code;
        }

        public KeyCode getKeyCode() {
            return key;
        }

        public KeyKind getKind() {
            return kind;
        }

        public boolean isShifted() {
            return enabled;
        }

        public final KeyboardPage getPage() {
            return page;
        }

        // The four methods below scale layout units to the given pixel size of the whole keyboard.
        public int heightFor(int height) {
            // Multiplies before dividing so small unit counts keep precision: a 2-unit-high key on
            // a 160-pixel-high, 8-unit keyboard gives 2 * 160 / 8 = 40.
            int oh = this.height;

            return oh * height / getPage().getKeyboard().unitHeight;
        }

        public int widthFor(int width) {
            // Each result is truncated on its own: at 250 pixels wide, a key at x 17 and width 3
            // gets xFor 17 * 250 / 20 = 212 and widthFor 3 * 250 / 20 = 37, so its right edge is
            // 249 while the row spans 250.
            int ow = this.width;

            return ow * width / getPage().getKeyboard().unitWidth;
        }

        public int xFor(int x) {
            int ox = this.x;

            // Takes the keyboard's full pixel width, not an offset: a key at unit 5 on a 400-pixel
            // keyboard starts at 5 * 400 / 20 = 100.
            return ox * x / getPage().getKeyboard().unitWidth;
        }

        public int yFor(int y) {
            int oy = this.y;

            // Same scheme vertically: the bottom row at unit 6 on a 160-pixel keyboard starts at 6
            // * 160 / 8 = 120.
            return oy * y / getPage().getKeyboard().unitHeight;
        }

        /**
         * Leaves the extra-character array null; buildKeyboard uses this form for every bottom-row
         * button, including SHIFT, ALTER and the optional keys.
         */
        public KeyButton(KeyboardPage page, KeyKind kind, boolean enabled, char code, KeyCode key, int x, int y, int width, int height) {
            this(page, kind, enabled, code, key, null, x, y, width, height);
        }

        public KeyButton(KeyboardPage page, KeyKind kind, boolean enabled, char code, KeyCode key, char[] codes, int x, int y, int width, int height) {
            // A character needs a key code. Characters with no matching code must pass
            // KeyCode.UNKNOWN, as the symbol buttons on the fourth page do.
            if ((code != '\0') && (key == null)) {
                throw new RuntimeWrapperException("If there is a char, a key needs to be assigned. Use Key.UNKNOWN for special characters.");
            }

            // Mod and command kinds must carry '\0' and a null key code, so only INPUT buttons
            // ever hold something to type.
            if ((kind != KeyKind.INPUT) && ((code != '\0') || (key != null))) {
                throw new RuntimeWrapperException("Non-INPUT type knobs cannot have a code or codeKey.");
            }

            this.page = page;
            this.kind = kind;

            this.enabled = enabled;

            this.code = code;
            this.key = key;
            this.codes = codes;

            this.x = x;
            this.y = y;

            this.width = width;
            this.height = height;
        }

    }

    /**
     * An abstract page of a {@link Keyboard}.
     */
    public static final class KeyboardPage {

        public Keyboard keyboard;

        /**
         * Filled by index, so any slot left unset stays null; buildKeyboard assigns every slot
         * from 0 to the last optional key.
         */
        public KeyButton[] keys;
        /**
         * Creates a new instance.
         */
        public KeyboardPage(Keyboard keyboard, KeyButton[] keys) {
            this.keyboard = keyboard;

            this.keys = keys;
        }

        public final Keyboard getKeyboard() {
            return keyboard;
        }

        public int size() {
            return keys.length;
        }

        /**
         * No check beyond the array's own: values outside 0 to size() - 1 throw
         * ArrayIndexOutOfBoundsException.
         */
        public KeyButton getEntry(int i) {
            return keys[i];
        }
    }

    /**
     * An abstract keyboard made of four pages.
     */
    public static final class Keyboard {

        /**
         * Slots 0 and 1 are the pages without alter, unshifted and shifted, and slots 2 and 3 the
         * pages with alter; getKeys and the two page helpers read indexes 0 to 3, so the array
         * needs at least four entries.
         */
        public KeyboardPage[] pages;

        /**
         * Grid size that the KeyButton scaling methods divide by; buildKeyboard sets 20 by 8, and
         * a zero value would make them throw ArithmeticException.
         */
        public int unitWidth;
        public int unitHeight;
        /**
         * Creates a new instance.
         */
        public Keyboard(KeyboardPage[] pages, int unitWidth, int unitHeight) {
            this.pages = pages;

            this.unitWidth = unitWidth;
            this.unitHeight = unitHeight;
        }

        /**
         * Alt picks the page pair, and shift or caps lock picks the page within it. For example,
         * alt with caps lock on and shift up gives pages[3], and no modifiers gives pages[0]. A
         * null argument throws NullPointerException.
         */
        public KeyboardPage getKeys(Modifiers modifiers) {
            if (modifiers.isAltDown()) {
                return pageForAlter((modifiers.isShiftDown() || modifiers.isCapsLockOn()));
            } else {
                return pageForShift((modifiers.isShiftDown() || modifiers.isCapsLockOn()));
            }
        }

        public KeyboardPage pageForAlter(boolean shift) {
            return shift ? pages[3] : pages[2];
        }

        public KeyboardPage pageForShift(boolean shift) {
            return shift ? pages[1] : pages[0];
        }
    }
    /**
     * Returns the keyboard with all optional keys.
     *
     * @return the keyboard
     */
    public static Keyboard createDefaultLayout() {
        // Goes through the cache, so repeated calls return the same instance unless buildKeyboard
        // was last called with other options.
        return buildKeyboard(true, true, true);
    }
    /**
     * Last keyboard built; null until the first build and replaced whenever the options change.
     */
    public static Keyboard keyboard;
    /**
     * Options of the cached keyboard, compared on each build call; they are overwritten as soon as
     * a new keyboard is started.
     */
    public static boolean withElect, withEnter, withClose;

    /**
     * Returns the keyboard with the given optional keys, reusing the cached one
     * when the options match.
     *
     * @param withElect whether the keyboard has an ELECT key
     * @param withEnter whether the keyboard has an ENTER key
     * @param withClose whether the keyboard has a CLOSE key
     *
     * @return the keyboard
     */
    public static Keyboard buildKeyboard(boolean withElect, boolean withEnter, boolean withClose) {
        // A cache hit needs all three options to match. A call with different options replaces the
        // cached keyboard, so alternating between option sets rebuilds on every call.
        if ((keyboard != null) && (withElect == KeyboardLayouts.withElect) && (withEnter == KeyboardLayouts.withEnter) && (withClose == KeyboardLayouts.withClose)) {
            return keyboard;
        }

        // The keyboard is created before its pages so each page can point back to it. The 20 by 8
        // grid fits ten 2-unit keys per row and four 2-unit rows.
        keyboard = new Keyboard(new KeyboardPage[4], 20, 8);
        KeyboardLayouts.withElect = withElect;
        KeyboardLayouts.withEnter = withEnter;
        KeyboardLayouts.withClose = withClose;

        for (int i = 0; i < 4; i++) {
            // There are 33 fixed slots, 0 to 32, plus one per optional key, so a page has 36
            // buttons with all options and 33 with none.
            KeyboardPage page = new KeyboardPage(keyboard, new KeyButton[33 + (withElect ? 1 : 0) + (withEnter ? 1 : 0) + (withClose ? 1 : 0)]);
            keyboard.pages[i] = page;

            // Next free slot for the optional keys. They follow the fixed slots in the order
            // ELECT, CLOSE, ENTER, and any key left out is skipped.
            int type = 33;

            // width of the space bar, widened for each optional key left out
            int sizeX = 7;

            if (withElect) {
                // ELECT sits left of CLOSE and ENTER. With all three options, ELECT runs from 18 -
                // 3 - 3 = 12 to 14, CLOSE from 14 to 17 and ENTER from 17 to 20.
                page.keys[type++] = new KeyButton(page, KeyKind.ELECT, true, '\0', null, 18 - (withEnter ? 3 : 0) - (withClose ? 3 : 0), 6, 2, 2);
                // ELECT takes 2 units from the space bar. CLOSE and ENTER each take 3 only when
                // present. With only ELECT, the space bar is 7 - 2 + 3 + 3 = 11 units (5 to 16),
                // the right arrow 16 to 18, and ELECT 18 to 20.
                sizeX -= 2;
            }

            if (withClose) {
                // CLOSE ends where ENTER begins (at 17) when ENTER is present; without ENTER it
                // runs from 17 to the right edge at 20.
                page.keys[type++] = new KeyButton(page, KeyKind.CLOSE, true, '\0', null, 17 - (withEnter ? 3 : 0), 6, 3, 2);
            } else {
                sizeX += 3;
            }

            if (withEnter) {
                // Unlike ELECT and CLOSE, ENTER is an INPUT button with a real character and key
                // code, and it always takes the last 3 units.
                page.keys[type++] = new KeyButton(page, KeyKind.INPUT, true, KeyCode.ENTER.getChar(), KeyCode.ENTER, 17, 6, 3, 2);
            } else {
                sizeX += 3;
            }

            // Slot 20 is the left end of the third row on every page; the per-page rows below fill
            // slots 21 to 27 from x 3 and leave this slot alone.
            page.keys[20] = new KeyButton(page, KeyKind.SHIFT, true, '\0', null, 0, 4, 3, 2);
            // Backspace closes the third row: M ends at 15 + 2 = 17, and backspace runs from 17 to
            // 20.
            page.keys[28] = new KeyButton(page, KeyKind.INPUT, true, KeyCode.BACKSPACE.getChar(), KeyCode.BACKSPACE, 17, 4, 3, 2);

            page.keys[29] = new KeyButton(page, KeyKind.ALTER, true, '\0', null, 0, 6, 3, 2);
            page.keys[30] = new KeyButton(page, KeyKind.INPUT, true, KeyCode.ARROW_LEFT.getChar(), KeyCode.ARROW_LEFT, 3, 6, 2, 2);
            // The space bar's width sizeX makes the bottom row add up to 20 units. With all
            // options, 3 + 2 + 5 + 2 + 2 + 3 + 3 = 20.
            page.keys[31] = new KeyButton(page, KeyKind.INPUT, false, KeyCode.SPACE.getChar(), KeyCode.SPACE, 5, 6, sizeX, 2);
            // Placed right after the space bar, so it moves with sizeX: with no optional keys
            // sizeX is 13, and the arrow spans 18 to 20.
            page.keys[32] = new KeyButton(page, KeyKind.INPUT, true, KeyCode.ARROW_RIGHT.getChar(), KeyCode.ARROW_RIGHT, 5 + sizeX, 6, 2, 2);
        }

        // The letter and symbol rows differ per page, so they are filled after the loop, page by
        // page. Each page gets slots 0 to 19 and 21 to 27, which completes its array.
        KeyboardPage page = keyboard.pages[0];
        // Page 0 uses each letter's charFor(true) and page 1 its charFor(false), with the same key
        // codes, so the two pages differ only in the characters they type.
        page.keys[0] = new KeyButton(page, KeyCode.Q.charFor(true), KeyCode.Q, 0, 0, 2, 2);
        page.keys[1] = new KeyButton(page, KeyCode.W.charFor(true), KeyCode.W, 2, 0, 2, 2);
        page.keys[2] = new KeyButton(page, KeyCode.E.charFor(true), KeyCode.E, 4, 0, 2, 2);
        page.keys[3] = new KeyButton(page, KeyCode.R.charFor(true), KeyCode.R, 6, 0, 2, 2);
        page.keys[4] = new KeyButton(page, KeyCode.T.charFor(true), KeyCode.T, 8, 0, 2, 2);
        page.keys[5] = new KeyButton(page, KeyCode.Y.charFor(true), KeyCode.Y, 10, 0, 2, 2);
        page.keys[6] = new KeyButton(page, KeyCode.U.charFor(true), KeyCode.U, 12, 0, 2, 2);
        page.keys[7] = new KeyButton(page, KeyCode.I.charFor(true), KeyCode.I, 14, 0, 2, 2);
        page.keys[8] = new KeyButton(page, KeyCode.O.charFor(true), KeyCode.O, 16, 0, 2, 2);
        page.keys[9] = new KeyButton(page, KeyCode.P.charFor(true), KeyCode.P, 18, 0, 2, 2);

        page.keys[10] = new KeyButton(page, KeyCode.A.charFor(true), KeyCode.A, 0, 2, 2, 2);
        page.keys[11] = new KeyButton(page, KeyCode.S.charFor(true), KeyCode.S, 2, 2, 2, 2);
        page.keys[12] = new KeyButton(page, KeyCode.D.charFor(true), KeyCode.D, 4, 2, 2, 2);
        page.keys[13] = new KeyButton(page, KeyCode.F.charFor(true), KeyCode.F, 6, 2, 2, 2);
        page.keys[14] = new KeyButton(page, KeyCode.G.charFor(true), KeyCode.G, 8, 2, 2, 2);
        page.keys[15] = new KeyButton(page, KeyCode.H.charFor(true), KeyCode.H, 10, 2, 2, 2);
        page.keys[16] = new KeyButton(page, KeyCode.J.charFor(true), KeyCode.J, 12, 2, 2, 2);
        page.keys[17] = new KeyButton(page, KeyCode.K.charFor(true), KeyCode.K, 14, 2, 2, 2);
        page.keys[18] = new KeyButton(page, KeyCode.L.charFor(true), KeyCode.L, 16, 2, 2, 2);
        // The last slot of the second row differs between the first two pages: PERIOD here, COMMA
        // on page 1.
        page.keys[19] = new KeyButton(page, KeyCode.PERIOD.getChar(), KeyCode.PERIOD, 18, 2, 2, 2);

        page.keys[21] = new KeyButton(page, KeyCode.Z.charFor(true), KeyCode.Z, 3, 4, 2, 2);
        page.keys[22] = new KeyButton(page, KeyCode.X.charFor(true), KeyCode.X, 5, 4, 2, 2);
        page.keys[23] = new KeyButton(page, KeyCode.C.charFor(true), KeyCode.C, 7, 4, 2, 2);
        page.keys[24] = new KeyButton(page, KeyCode.V.charFor(true), KeyCode.V, 9, 4, 2, 2);
        page.keys[25] = new KeyButton(page, KeyCode.B.charFor(true), KeyCode.B, 11, 4, 2, 2);
        page.keys[26] = new KeyButton(page, KeyCode.N.charFor(true), KeyCode.N, 13, 4, 2, 2);
        page.keys[27] = new KeyButton(page, KeyCode.M.charFor(true), KeyCode.M, 15, 4, 2, 2);

        page = keyboard.pages[1];
        page.keys[0] = new KeyButton(page, KeyCode.Q.charFor(false), KeyCode.Q, 0, 0, 2, 2);
        page.keys[1] = new KeyButton(page, KeyCode.W.charFor(false), KeyCode.W, 2, 0, 2, 2);
        page.keys[2] = new KeyButton(page, KeyCode.E.charFor(false), KeyCode.E, 4, 0, 2, 2);
        page.keys[3] = new KeyButton(page, KeyCode.R.charFor(false), KeyCode.R, 6, 0, 2, 2);
        page.keys[4] = new KeyButton(page, KeyCode.T.charFor(false), KeyCode.T, 8, 0, 2, 2);
        page.keys[5] = new KeyButton(page, KeyCode.Y.charFor(false), KeyCode.Y, 10, 0, 2, 2);
        page.keys[6] = new KeyButton(page, KeyCode.U.charFor(false), KeyCode.U, 12, 0, 2, 2);
        page.keys[7] = new KeyButton(page, KeyCode.I.charFor(false), KeyCode.I, 14, 0, 2, 2);
        page.keys[8] = new KeyButton(page, KeyCode.O.charFor(false), KeyCode.O, 16, 0, 2, 2);
        page.keys[9] = new KeyButton(page, KeyCode.P.charFor(false), KeyCode.P, 18, 0, 2, 2);

        page.keys[10] = new KeyButton(page, KeyCode.A.charFor(false), KeyCode.A, 0, 2, 2, 2);
        page.keys[11] = new KeyButton(page, KeyCode.S.charFor(false), KeyCode.S, 2, 2, 2, 2);
        page.keys[12] = new KeyButton(page, KeyCode.D.charFor(false), KeyCode.D, 4, 2, 2, 2);
        page.keys[13] = new KeyButton(page, KeyCode.F.charFor(false), KeyCode.F, 6, 2, 2, 2);
        page.keys[14] = new KeyButton(page, KeyCode.G.charFor(false), KeyCode.G, 8, 2, 2, 2);
        page.keys[15] = new KeyButton(page, KeyCode.H.charFor(false), KeyCode.H, 10, 2, 2, 2);
        page.keys[16] = new KeyButton(page, KeyCode.J.charFor(false), KeyCode.J, 12, 2, 2, 2);
        page.keys[17] = new KeyButton(page, KeyCode.K.charFor(false), KeyCode.K, 14, 2, 2, 2);
        page.keys[18] = new KeyButton(page, KeyCode.L.charFor(false), KeyCode.L, 16, 2, 2, 2);
        page.keys[19] = new KeyButton(page, KeyCode.COMMA.getChar(), KeyCode.COMMA, 18, 2, 2, 2);

        page.keys[21] = new KeyButton(page, KeyCode.Z.charFor(false), KeyCode.Z, 3, 4, 2, 2);
        page.keys[22] = new KeyButton(page, KeyCode.X.charFor(false), KeyCode.X, 5, 4, 2, 2);
        page.keys[23] = new KeyButton(page, KeyCode.C.charFor(false), KeyCode.C, 7, 4, 2, 2);
        page.keys[24] = new KeyButton(page, KeyCode.V.charFor(false), KeyCode.V, 9, 4, 2, 2);
        page.keys[25] = new KeyButton(page, KeyCode.B.charFor(false), KeyCode.B, 11, 4, 2, 2);
        page.keys[26] = new KeyButton(page, KeyCode.N.charFor(false), KeyCode.N, 13, 4, 2, 2);
        page.keys[27] = new KeyButton(page, KeyCode.M.charFor(false), KeyCode.M, 15, 4, 2, 2);

        // Page 2 is reached with alt and neither shift nor caps lock; it holds digits on the first
        // row and punctuation on the next two.
        page = keyboard.pages[2];
        page.keys[0] = new KeyButton(page, KeyCode.N1.getChar(), KeyCode.N1, 0, 0, 2, 2);
        page.keys[1] = new KeyButton(page, KeyCode.N2.getChar(), KeyCode.N2, 2, 0, 2, 2);
        page.keys[2] = new KeyButton(page, KeyCode.N3.getChar(), KeyCode.N3, 4, 0, 2, 2);
        page.keys[3] = new KeyButton(page, KeyCode.N4.getChar(), KeyCode.N4, 6, 0, 2, 2);
        page.keys[4] = new KeyButton(page, KeyCode.N5.getChar(), KeyCode.N5, 8, 0, 2, 2);
        page.keys[5] = new KeyButton(page, KeyCode.N6.getChar(), KeyCode.N6, 10, 0, 2, 2);
        page.keys[6] = new KeyButton(page, KeyCode.N7.getChar(), KeyCode.N7, 12, 0, 2, 2);
        page.keys[7] = new KeyButton(page, KeyCode.N8.getChar(), KeyCode.N8, 14, 0, 2, 2);
        page.keys[8] = new KeyButton(page, KeyCode.N9.getChar(), KeyCode.N9, 16, 0, 2, 2);
        page.keys[9] = new KeyButton(page, KeyCode.N0.getChar(), KeyCode.N0, 18, 0, 2, 2);

        page.keys[10] = new KeyButton(page, KeyCode.AT_MARK.getChar(), KeyCode.AT_MARK, 0, 2, 2, 2);
        page.keys[11] = new KeyButton(page, KeyCode.POUND.getChar(), KeyCode.POUND, 2, 2, 2, 2);
        page.keys[12] = new KeyButton(page, KeyCode.DOLLAR.getChar(), KeyCode.DOLLAR, 4, 2, 2, 2);
        page.keys[13] = new KeyButton(page, KeyCode.PERCENT.getChar(), KeyCode.PERCENT, 6, 2, 2, 2);
        page.keys[14] = new KeyButton(page, KeyCode.AMPERSAND.getChar(), KeyCode.AMPERSAND, 8, 2, 2, 2);
        page.keys[15] = new KeyButton(page, KeyCode.STAR.getChar(), KeyCode.STAR, 10, 2, 2, 2);
        page.keys[16] = new KeyButton(page, KeyCode.LEFT_PAREN.getChar(), KeyCode.LEFT_PAREN, 12, 2, 2, 2);
        page.keys[17] = new KeyButton(page, KeyCode.RIGHT_PAREN.getChar(), KeyCode.RIGHT_PAREN, 14, 2, 2, 2);
        page.keys[18] = new KeyButton(page, KeyCode.PLUS.getChar(), KeyCode.PLUS, 16, 2, 2, 2);
        page.keys[19] = new KeyButton(page, KeyCode.MINUS.getChar(), KeyCode.MINUS, 18, 2, 2, 2);

        page.keys[21] = new KeyButton(page, KeyCode.EXCLAMATION.getChar(), KeyCode.EXCLAMATION, 3, 4, 2, 2);
        page.keys[22] = new KeyButton(page, KeyCode.DOUBLE_QUOTE.getChar(), KeyCode.DOUBLE_QUOTE, 5, 4, 2, 2);
        page.keys[23] = new KeyButton(page, KeyCode.QUOTE.getChar(), KeyCode.QUOTE, 7, 4, 2, 2);
        page.keys[24] = new KeyButton(page, KeyCode.COLON.getChar(), KeyCode.COLON, 9, 4, 2, 2);
        page.keys[25] = new KeyButton(page, KeyCode.SEMICOLON.getChar(), KeyCode.SEMICOLON, 11, 4, 2, 2);
        page.keys[26] = new KeyButton(page, KeyCode.SLASH.getChar(), KeyCode.SLASH, 13, 4, 2, 2);
        page.keys[27] = new KeyButton(page, KeyCode.QUESTION_MARK.getChar(), KeyCode.QUESTION_MARK, 15, 4, 2, 2);

        // Page 3 is reached with alt plus shift or caps lock. Characters without a key code of
        // their own get KeyCode.UNKNOWN so the constructor accepts them.
        page = keyboard.pages[3];
        page.keys[0] = new KeyButton(page, KeyCode.TILDE.getChar(), KeyCode.TILDE, 0, 0, 2, 2);
        page.keys[1] = new KeyButton(page, '°', KeyCode.UNKNOWN, 2, 0, 2, 2);
        page.keys[2] = new KeyButton(page, KeyCode.GRAVE.getChar(), KeyCode.GRAVE, 4, 0, 2, 2);
        page.keys[3] = new KeyButton(page, KeyCode.APOSTROPHE.getChar(), KeyCode.APOSTROPHE, 6, 0, 2, 2);
        page.keys[4] = new KeyButton(page, '×', KeyCode.UNKNOWN, 8, 0, 2, 2);
        page.keys[5] = new KeyButton(page, KeyCode.LESS.getChar(), KeyCode.LESS, 10, 0, 2, 2);
        page.keys[6] = new KeyButton(page, KeyCode.GREATER.getChar(), KeyCode.GREATER, 12, 0, 2, 2);
        page.keys[7] = new KeyButton(page, KeyCode.LEFT_BRACKET.getChar(), KeyCode.LEFT_BRACKET, 14, 0, 2, 2);
        page.keys[8] = new KeyButton(page, KeyCode.UNDERSCORE.getChar(), KeyCode.UNDERSCORE, 16, 0, 2, 2);
        page.keys[9] = new KeyButton(page, KeyCode.RIGHT_BRACKET.getChar(), KeyCode.RIGHT_BRACKET, 18, 0, 2, 2);

        page.keys[10] = new KeyButton(page, '∞', KeyCode.UNKNOWN, 0, 2, 2, 2);
        page.keys[11] = new KeyButton(page, '≤', KeyCode.UNKNOWN, 2, 2, 2, 2);
        page.keys[12] = new KeyButton(page, '≠', KeyCode.UNKNOWN, 4, 2, 2, 2);
        page.keys[13] = new KeyButton(page, '≥', KeyCode.UNKNOWN, 6, 2, 2, 2);
        page.keys[14] = new KeyButton(page, '÷', KeyCode.UNKNOWN, 8, 2, 2, 2);
        page.keys[15] = new KeyButton(page, KeyCode.VERTICAL_BAR.getChar(), KeyCode.VERTICAL_BAR, 10, 2, 2, 2);
        page.keys[16] = new KeyButton(page, KeyCode.BACKSLASH.getChar(), KeyCode.BACKSLASH, 12, 2, 2, 2);
        page.keys[17] = new KeyButton(page, KeyCode.LEFT_CURLY.getChar(), KeyCode.LEFT_CURLY, 14, 2, 2, 2);
        page.keys[18] = new KeyButton(page, KeyCode.EQUALS.getChar(), KeyCode.EQUALS, 16, 2, 2, 2);
        page.keys[19] = new KeyButton(page, KeyCode.RIGHT_CURLY.getChar(), KeyCode.RIGHT_CURLY, 18, 2, 2, 2);

        page.keys[21] = new KeyButton(page, '€', KeyCode.UNKNOWN, 3, 4, 2, 2);
        page.keys[22] = new KeyButton(page, '£', KeyCode.UNKNOWN, 5, 4, 2, 2);
        page.keys[23] = new KeyButton(page, '¥', KeyCode.UNKNOWN, 7, 4, 2, 2);
        page.keys[24] = new KeyButton(page, '₩', KeyCode.UNKNOWN, 9, 4, 2, 2);
        page.keys[25] = new KeyButton(page, '¢', KeyCode.UNKNOWN, 11, 4, 2, 2);
        page.keys[26] = new KeyButton(page, '♂', KeyCode.UNKNOWN, 13, 4, 2, 2);
        page.keys[27] = new KeyButton(page, '♀', KeyCode.UNKNOWN, 15, 4, 2, 2);

        // Returns the object now held in the static cache, so a caller's changes to its pages or
        // buttons show up in every later cache hit.
        return keyboard;
    }
}
