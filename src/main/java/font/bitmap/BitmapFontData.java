/*
 * Reads bitmap-font metrics and glyph tables from either a line-based "key=value" text file or a
 * JSON file, and fixes up the result into a ready font description. parse picks the format, calls
 * parseText or parseJson, then adds pixel-width spacing glyphs and fills in the baseline, cap
 * height, x-height, descent and maximum advance when the file leaves them undefined. Undefined
 * values travel from the two parsers to parse as the Integer.MIN_VALUE marker. Glyphs and each
 * glyph's kerning amounts live in lazily allocated 512-entry pages covering char codes 0 to 65535.
 * Afterwards makeMonospace, setGlyphAdvance and shiftVertical edit the glyphs in place.
 */
package font.bitmap;

import app.codec.AsciiCodec;
import app.codec.PixelWidthGlyphs;
import app.glyph.error.AppError;
import app.glyph.error.GeneralError;
import app.glyph.error.IoError;
import app.glyph.error.RuntimeWrapperException;
import app.json.writer.Json;
import app.json.writer.JsonArray;
import app.json.writer.JsonObject;
import app.locale.AppLocale;
import app.logging.Logs;
import app.loader2.Loader2;
import app.math.MathUtils;
import app.message.parse.LineSplitter;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.StringUtils;
import app.render.task.Callback;
import app.storage.Resource;
import app.ui.layout.value.Insets;

import com.badlogic.gdx.utils.GdxRuntimeException;

public final class BitmapFontData {

    /** The name of the font. */
    public String face;
    /**
     * Chosen from the first source found: a genre code, a distance-field type, a top padding of at
     * least 2, then the smooth or aa flag, otherwise SMOOTH. It is null when a genre code matches
     * no Smoothing.
     */
    public Smoothing smoothing;
    public int size;
    /**
     * Integer.MIN_VALUE after parsing when the file has no base value; parse then tries to derive
     * it.
     */
    public int lineHeight;
    /** The baseline of the font. */
    public int base;
    /**
     * Set by parse; starts at 0 and only decreases, so it is zero or negative.
     */
    public int descent;
    public Insets padding;
    /**
     * Largest xAdvance among the font's own glyphs, set by parse; the pixel-width spacing glyphs
     * are not counted.
     */
    public int maxAdvance;
    /**
     * Integer.MIN_VALUE from the parsers when undefined; parse then derives it from a glyph height
     * or copies capHeight.
     */
    public int xHeight;
    public int capHeight;

    /** The glyphs, in pages of 512 characters each, indexed by char code / 512. */
    public final Glyph[][] glyphs = new Glyph[ 128 ][];

    /** The components of a character code split into page and index. */
    private static final int
            PAGE_SIZE = 512,
            PAGE_SHIFT = 9,
            PAGE_MASK = (1 << PAGE_SHIFT) - 1;

    /** Characters tried in turn to derive the cap height. */
    private static final String KEY_GLYPHS_FOR_CAPS = "MNBDCEFKAGHIJLOPQRSTUVWXYZ710";
    /** Characters tried in turn to derive the x-height. */
    private static final String KEY_GLYPHS_FOR_XHEIGHTS = "xeaonsrcumvwz";
    /** Characters tried in turn to derive a missing baseline. */
    private static final String KEY_GLYPHS_FOR_BASELINE = "MN7510";

    /**
     * Returns the holder at once; the font text is fetched by Loader2 with AsciiCodec and passed
     * to a TypefaceCallback together with the holder and the caller's callback.
     */
    static public Loader2.Holder<BitmapFontData> loadAsync(Callback<BitmapFontData> callback,
            Resource resource) {
        Loader2.Holder<BitmapFontData> holder = new Loader2.Holder<>();
        Loader2.deliverText(new TypefaceCallback(holder, callback),
                resource, AsciiCodec.INSTANCE);
        return holder;
    }

    /** Parses the font metrics from JSON. Does not load the font image. */
    static public BitmapFontData parseJson(String jsonOrigin) throws AppError, IoError {
        BitmapFontData data = new BitmapFontData();

        JsonObject root = Json.parse(jsonOrigin).asObject();

        JsonObject info = root.getValue("info").asObject();
        data.face = info.getValue("face").asString();
        data.size = info.getValue("size").asInt();
        JsonArray paddingArray = info.getValue("padding").asArray();
        // Insets.of receives the padding array's elements in the order 3, 1, 0, 2, the same order
        // parseText uses.
        int paddingTop = paddingArray.get(3).asInt();
        int paddingRight = paddingArray.get(1).asInt();
        data.padding = Insets.of(paddingTop, paddingRight, paddingArray.get(0).asInt(), paddingArray.get(2).asInt());

        JsonObject common = root.getValue("common").asObject();
        data.lineHeight = common.getValue("lineHeight").asInt();
        // The JSON parser never sets capHeight or xHeight from the file, so both always carry the
        // marker and parse always derives them when it follows parseJson.
        if (common.containsKey("base")) { //Possible font config error case.
            data.base = common.getValue("base").asInt();
        } else {
            Logs.warn("No font baseline defined.");
            data.base = Integer.MIN_VALUE;
        }
        data.capHeight = Integer.MIN_VALUE;
        data.xHeight = Integer.MIN_VALUE;

// Characters.
        JsonArray chars = root.getValue("chars").asArray();
        for (int i = 0; i < chars.size(); i++) {
            JsonObject ch = chars.get(i).asObject();

            int code = ch.getValue("id").asInt();
            // The glyph table has 128 pages of 512 slots, covering exactly codes 0 to 65535, so
            // higher code points are dropped.
            if (code > 65535) {
                continue;
            }

            Glyph currentGlyph = new Glyph();
            // The page is created on first use. For example, id 65 goes to page 0, slot 65.
            Glyph[] page = data.glyphs[code / 512];
            if (page == null) {
                data.glyphs[code / 512] = page = new Glyph[512];
            }
            page[code & 0x1ff] = currentGlyph;
            currentGlyph.srcX = ch.getValue("x").asShort();
            currentGlyph.srcY = ch.getValue("y").asShort();
            currentGlyph.width = ch.getValue("width").asShort();
            currentGlyph.height = ch.getValue("height").asShort();
            currentGlyph.offsetX = ch.getValue("xoffset").asByte();
            currentGlyph.offsetY = ch.getValue("yoffset").asByte();
            currentGlyph.xAdvance = ch.getValue("xadvance").asShort();
        }

        // Kerning.
        JsonArray kernings = root.getValue("kernings").asArray();
        for (int i = 0; i < kernings.size(); i++) {
            JsonObject kerning = kernings.get(i).asObject();
            int first = kerning.getValue("first").asInt();
            int second = kerning.getValue("second").asInt();
            // The check is needed because the (char) cast below would wrap out-of-range values
            // onto other glyphs.
            if (first < 0 || first > 65535
                    || second < 0 || second > 65535) {
                continue;
            }
            Glyph glyph = data.getGlyph((char) first);
            // Amounts are stored as bytes, so only -128 to 127 survive unchanged.
            if (glyph != null) // Kernings may exist for glyph pairs not contained in the font.
            {
                Glyph.addKerning(glyph, second, kerning.getValue("amount").asByte());
            }
        }

        // Smoothing check
        if (info.containsKey("genre")) {
            data.smoothing = Smoothing.fromCode(info.getValue("genre").asChar());
        } else if (root.containsKey("distanceField")) {
            String type = root.getValue("distanceField").asObject().getValue("fieldType").asString();
            if ("msdf".equalsIgnoreCase(type)) {
                data.smoothing = Smoothing.SMOOTH_SDF_MULTI;
            } else if ("sdf".equalsIgnoreCase(type)) {
                data.smoothing = Smoothing.SMOOTH_SDF;
            } else {
                data.smoothing = Smoothing.SMOOTH;
            }
        } else if (data.padding.getTop() >= 2) {
            data.smoothing = Smoothing.SMOOTH_SDF;
        } else if (info.containsKey("smooth")) {
            data.smoothing = info.getValue("smooth").asInt() == 0 ? Smoothing.PIXELY : Smoothing.SMOOTH;
        } else if (info.containsKey("aa")) {
            data.smoothing = info.getValue("aa").asInt() == 0 ? Smoothing.PIXELY : Smoothing.SMOOTH;
        } else {
            data.smoothing = Smoothing.SMOOTH;
        }

        return data;
    }

    /**
     * Expects the line order "info", "common", "char" lines, then "kerning" lines. It throws
     * RuntimeWrapperException, or GdxRuntimeException for bad padding, when a required part is
     * missing.
     */
    static public BitmapFontData parseText(String fontText) {
        BitmapFontData data = new BitmapFontData();

        LineSplitter fontParts = LineSplitter.of(fontText);
        String info = fontParts.next();
        if (info == null || !info.startsWith("info")) {
            throw new RuntimeWrapperException("Invalid font - no \"info\" part.");
        }

        int index = info.indexOf("face=");
        if (index < 0) {
            throw new RuntimeWrapperException("Invalid font - no \"face=\".");
        }
        // The start skips past the opening quote, and the face value ends at the next quote.
        int start = index + "face=\"".length();
        data.face = info.substring(start, info.indexOf('\"', start));

        index = info.indexOf("size=");
        if (index < 0) {
            throw new RuntimeWrapperException("Invalid font - no \"size=\".");
        }
        start = index + "size=".length();
        // The size value ends at the next space, so at least one more key must follow it on the
        // info line.
        data.size = Integer.parseInt(info.substring(start, info.indexOf(' ', start)));

        start = info.indexOf("padding=") + 8;
        // The split yields at most four parts, and exactly four are required, for example
        // "1,2,3,4".
        String[] padding = info.substring(start, info.indexOf(' ', start)).split(",", 4);
        if (padding.length != 4) {
            throw new GdxRuntimeException("Invalid padding.");
        }
        data.padding = Insets.of(
                Integer.parseInt(padding[3]), Integer.parseInt(padding[1]),
                Integer.parseInt(padding[0]), Integer.parseInt(padding[2]));

        String common = fontParts.next();
        // The common line must have at least four words, "common" first; lineHeight must be the
        // second word and base the third.
        String[] commonParts = StringUtils.splitWords(common);
        if (commonParts == null || commonParts.length < 4 || !"common".equals(commonParts[0])) {
            throw new RuntimeWrapperException("Invalid font - no \"common\" part or too short.");
        }
        if (!commonParts[1].startsWith("lineHeight=")) {
            throw new RuntimeWrapperException("Invalid font - no \"lineHeight=\".");
        }
        // 11 is the length of "lineHeight=", and 5 below is the length of "base=".
        data.lineHeight = Integer.parseInt(commonParts[1].substring(11));

        if (commonParts[2].startsWith("base=")) { //Possible font config error case.
            data.base = Integer.parseInt(commonParts[2].substring(5));
        } else {
            Logs.warn("No font baseline defined.");
            data.base = Integer.MIN_VALUE;
        }
        // The offsets 14 and 12 are the lengths of "charHeightCap=" and "charHeightX=". The value
        // ends at the index StringUtils.indexOfCharOrLength returns from the key position.
        int cAt = info.indexOf("charHeightCap=");
        if (cAt >= 0) {
            data.capHeight = Integer.parseInt(info.substring(cAt + 14,
                    StringUtils.indexOfCharOrLength(info, ' ', cAt)));
        } else {
            data.capHeight = Integer.MIN_VALUE;
        }
        int xAt = info.indexOf("charHeightX=");
        if (xAt >= 0) {
            data.xHeight = Integer.parseInt(info.substring(xAt + 12,
                    StringUtils.indexOfCharOrLength(info, ' ', xAt)));
        } else {
            data.xHeight = Integer.MIN_VALUE;
        }

        String line;
        // Reused for every char and kerning line. parseNumbers overwrites only the even slots from
        // 2 upward, so each line must list its values in the same key order.
        int[] rawNumbers = new int[32];

// Char definitions.
        while (true) {
            String line2 = fontParts.next();
            if (line2 == null) {
                break;
            }
            // A "kernings " header ends the glyph section; other lines such as page or chars-count
            // lines are skipped.
            if (line2.startsWith("kernings ")) {
                break;
            }
            if (!line2.startsWith("char ")) {
                continue;
            }

            // Char description line.
            Glyph glyph = new Glyph();

            parseNumbers(line2, rawNumbers);
            // Slots are positional: for "char id=65 x=3 y=4 width=5 height=6 xoffset=0 yoffset=1
            // xadvance=7", slot 2 holds 65, slot 4 holds 3 and so on up to slot 16, which holds 7.
            int code = rawNumbers[2];
            if (code > 65535) {
                continue;
            }

            Glyph[] page = data.glyphs[code / 512];
            if (page == null) {
                data.glyphs[code / 512] = page = new Glyph[512];
            }
            page[code & 0x1ff] = glyph;
            // The narrowing casts keep only the low 16 or 8 bits of each value.
            glyph.srcX = (short) rawNumbers[4];
            glyph.srcY = (short) rawNumbers[6];
            glyph.width = (short) rawNumbers[8];
            glyph.height = (short) rawNumbers[10];
            glyph.offsetX = (byte) rawNumbers[12];
            glyph.offsetY = (byte) rawNumbers[14];
            glyph.xAdvance = (short) rawNumbers[16];
        }
// Kerning.
        while (true) {
            line = fontParts.next();
            if (line == null) {
                break;
            }
            // Unlike the glyph loop, this loop stops at the first line that is not a kerning line
            // instead of skipping it.
            if (!line.startsWith("kerning ")) {
                break;
            }

            parseNumbers(line, rawNumbers);
            // For "kerning first=32 second=65 amount=-2", slot 2 holds 32, slot 4 holds 65 and
            // slot 6 holds -2.
            int first = rawNumbers[2];
            if (first < 0 || first > 65535) {
                continue;
            }
            int second = rawNumbers[4];
            if (second < 0 || second > 65535) {
                continue;
            }
            Glyph glyph = data.getGlyph((char) first);
            if (glyph == null) {
                continue;
            }
            byte kerningAmount = (byte) rawNumbers[6];
            Glyph.addKerning(glyph, second, kerningAmount);
        }

        // Smoothing check
        final int genreAt = info.indexOf("genre=");
        if (genreAt >= 0) {
            // Reads only the single character right after "genre=".
            data.smoothing = Smoothing.fromCode(info.charAt(genreAt + 6));
        } else if (info.contains("type=")) {
            // The +6 skips "type=" and the opening quote, so type="msdf" yields msdf.
            int start1 = info.indexOf("type=") + 6;
            final String fontType = info.substring(start1, info.indexOf("\"", start1 + 1));
            if ("msdf".equalsIgnoreCase(fontType)) {
                data.smoothing = Smoothing.SMOOTH_SDF_MULTI;
            } else if ("sdf".equalsIgnoreCase(fontType)) {
                data.smoothing = Smoothing.SMOOTH_SDF;
            } else {
                data.smoothing = Smoothing.SMOOTH;
            }
        } else if (data.padding.getTop() >= 2) {
            data.smoothing = Smoothing.SMOOTH_SDF;
        } else if (info.contains("smooth=")) {
            int startPos = info.indexOf("smooth=") + 7;
            // Only one digit is read, so smooth=0 gives PIXELY and any other single digit gives
            // SMOOTH.
            String fontType = info.substring(startPos, startPos+1);
            int intType = Integer.parseInt(fontType);
            data.smoothing = intType == 0 ? Smoothing.PIXELY : Smoothing.SMOOTH;
        } else if (info.contains("aa=")) {
            int startPos = info.indexOf("aa=") + 3;
            String fontType = info.substring(startPos, startPos+1);
            int intType = Integer.parseInt(fontType);
            data.smoothing = intType == 0 ? Smoothing.PIXELY : Smoothing.SMOOTH;
        } else {
            data.smoothing = Smoothing.SMOOTH;
        }

        return data;
    }

    /** The line height, which is the distance from one line of text to the next. */
    public int getLineHeight() {
        return lineHeight;
    }

    /** The baseline. */
    public int getBase() {
        return base;
    }

    /** Gives the digits a common x-advance. */
    public void makeDigitsMonospace() {
        makeMonospace("0123456789");
    }

    /**
     * Parses a font in text ("info" line first) or JSON format, adds the pixel-width spacing glyphs
     * and derives the metrics the font file does not define.
     */
    static public BitmapFontData parse(String fontText) throws AppError, IoError, GeneralError {
        BitmapFontData data;
        // Text fonts must start with "info", and JSON must start with '{'. For an empty string,
        // charAt(0) throws StringIndexOutOfBoundsException.
        if (fontText.startsWith("info")) {
            data = parseText(fontText);
        } else {
            if (fontText.charAt(0) != '{') {
                throw new GeneralError("Unknown font format (cannot parse).");
            }
            data = parseJson(fontText);
        }

        // Spacing glyphs take the texture region of the space glyph and advance by their index.
        Glyph space = data.getGlyph(' ');
        // The bound is inclusive, so widths 0 through getMaxPixelWidth() each get a glyph with an
        // xAdvance equal to its width.
        for (int i = 0; i <= PixelWidthGlyphs.getMaxPixelWidth(); i++) {
            Glyph glyph = new Glyph();
            char ch = PixelWidthGlyphs.pixelWidthChar(i);
            Glyph[] page = data.glyphs[ch / 512];
            if (page == null) {
                data.glyphs[ch / 512] = page = new Glyph[512];
            }
            page[ch & 0x1ff] = glyph;
            glyph.srcX = space != null ? space.srcX : (short) 0;
            glyph.srcY = space != null ? space.srcY : (short) 0;
            glyph.width = space != null ? space.width : (short) 0;
            glyph.height = space != null ? space.height : (short) 0;
            glyph.offsetX = 0;
            glyph.offsetY = 0;
            glyph.xAdvance = (short) i;
        }

        int paddingBottom = data.padding.getBottom();
        // The first of M, N, 7, 5, 1, 0 present decides. For example, offsetY 5, height 30 and
        // bottom padding 2 give base 33. If none is present, the marker remains.
        if (data.base == Integer.MIN_VALUE) {
            for (int i = 0; i < KEY_GLYPHS_FOR_BASELINE.length(); i++) {
                Glyph glyph = data.getGlyph(KEY_GLYPHS_FOR_BASELINE.charAt(i));
                if (glyph != null) {
                    data.base = glyph.offsetY + glyph.height - paddingBottom;
                    break;
                }
            }
        }

        int paddingVertical = data.padding.getTop() + data.padding.getBottom();
        // Starts at 0, so capHeight stays 0 when no key glyph exists. For example, height 30 with
        // top and bottom padding of 2 each gives 26.
        if (data.capHeight == Integer.MIN_VALUE) {
            data.capHeight = 0;
            for (int i = 0; i < KEY_GLYPHS_FOR_CAPS.length(); i++) {
                Glyph glyph = data.getGlyph(KEY_GLYPHS_FOR_CAPS.charAt(i));
                if (glyph != null) {
                    data.capHeight = glyph.height - paddingVertical;
                    break;
                }
            }
        }
        if (data.xHeight == Integer.MIN_VALUE) {
            for (int i = 0; i < KEY_GLYPHS_FOR_XHEIGHTS.length(); i++) {
                Glyph glyph = data.getGlyph(KEY_GLYPHS_FOR_XHEIGHTS.charAt(i));
                if (glyph != null) {
                    data.xHeight = glyph.height - paddingVertical;
                    break;
                }
            }
            // A font without any of the lowercase key glyphs takes the cap height as its x-height.
            if (data.xHeight == Integer.MIN_VALUE) {
                data.xHeight = data.capHeight;
            }
        }

        data.descent = 0;
        data.maxAdvance = 0;
        // This scan checks every one of the 65536 codes.
        for (int code = 0; code <= 65535; code++) {
            char ch = (char) code;
            // Codes from pixelWidthChar(0) to pixelWidthChar(getMaxPixelWidth()) inclusive are
            // skipped, which keeps the spacing glyphs out of descent and maxAdvance.
            if (ch < PixelWidthGlyphs.pixelWidthChar(0) || ch > PixelWidthGlyphs.pixelWidthChar(PixelWidthGlyphs.getMaxPixelWidth())) {
                Glyph glyph = data.getGlyph(ch);
                if (glyph != null) {
                    if (glyph.width > 0 && glyph.height > 0) {
                        // Each glyph's bottom is offsetY + height - bottom padding. With base 33,
                        // offsetY 10, height 30 and padding 2, the bottom is 38, so descent
                        // becomes min(0, 33 - 38) = -5. Empty glyphs are ignored.
                        data.descent = MathUtils.min(data.descent,
                                data.base - (glyph.offsetY + glyph.height - paddingBottom));
                    }
                    if (glyph.xAdvance > data.maxAdvance) {
                        data.maxAdvance = glyph.xAdvance;
                    }
                }
            }
        }
        return data;
    }

    /** Splits a "key=value" line and stores the values at the even positions of the work array. */
    public static void parseNumbers(String line, final int[] workarray) {
        // Space, tab and '=' split tokens, and runs of separators count once. ptr counts tokens,
        // and only tokens at even positions 2, 4, 6… are parsed, so keys, which fall at odd
        // positions, and the leading word are never parsed. The caller's array must hold twice the
        // number of values plus one.
        int len = line.length();
        int begin = 0;
        int ptr = 0;
        for (int i = 0; i < len; i++) {
            final char ch = line.charAt(i);
            if (ch == ' ' || ch == '\t' || ch == '=') {
                if (i>begin) {
                    if (ptr > 0 && (ptr & 1) == 0) {
                        workarray[ptr] = parseIntRange(line, begin, i);
                        ++ptr;
                    } else {
                        ++ptr;
                    }
                }
                begin = i + 1;
            }
        }
        // The last token has no trailing separator, so it is stored here when it falls at an even
        // position.
        if (len>begin) {
            if (ptr > 0 && (ptr & 1) == 0) {
                workarray[ptr] = parseIntRange(line, begin, line.length());
            }
        }
    }

    /**
     * Parses decimal digits in [from, to) and throws RuntimeWrapperException on any other
     * character except '-'. An empty range gives 0.
     */
    public static int parseIntRange(String s, int from, int to) {
        boolean neg = false;
        int res = 0;
        for (int i = from; i < to; i++) {
            int ch = s.charAt(i);
            // A minus sign anywhere in the range makes the result negative, for example "-12"
            // gives -12.
            if (ch == '-') {
                neg = true;
                continue;
            }
            if (ch < '0' || ch > '9') {
                throw new RuntimeWrapperException(
                        "Illegal character during parsing: " + (char) ch + " (" + s + ")");
            }
            ch -= '0';
            res = res * 10 + ch;
        }
        return neg ? -res : res;
    }

    /**
     * Sets the line height, which is the distance from one line of text to the next.
     */
    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    /** Same as {@link #getBase()}. */
    public int ascent() {
        return base;
    }

    /**
     * Gives all glyphs of the sequence the largest x-advance among them,
     * for example to show digits as tabular figures.
     *
     * @param digits the characters whose glyphs get a common width
     */
    public void makeMonospace(CharSequence digits) {
        // Glyphs missing from the font are ignored. If none of the characters exist, the advance
        // is 0, which still has no effect because setGlyphAdvance skips missing glyphs as well.
        int digitAdvance = 0;
        final int len = digits.length();
        for (int i = 0; i < len; i++) {
            Glyph digitGlyph = getGlyph(digits.charAt(i));
            if (digitGlyph != null && digitGlyph.xAdvance > digitAdvance) {
                digitAdvance = digitGlyph.xAdvance;
            }
        }
        setGlyphAdvance(digits, digitAdvance);
    }

    /** Moves all glyphs, the line height and the baseline so that the baseline lands at the given position. */
    public void shiftVertical(int neededPosition) {
        int currentPosition = getBase();
        // For example, base 30 and neededPosition 32 give delta 2, added to every glyph's offsetY,
        // to lineHeight and to base. offsetY is a byte, so large shifts wrap.
        int delta = neededPosition - currentPosition;
        for(int ch = 0; ch <= 65535; ch++) {
            Glyph g = getGlyph((char)ch);
            if(g != null) {
                g.offsetY += delta;
            }
        }
        lineHeight += delta;
        base += delta;
    }

    /** Sets the x-advance of all glyphs of the sequence, centres them in it and drops their kerning.
     *
     * @param digits      the characters whose glyphs get the given advance
     * @param inputAdvance the new advance
     */
    public void setGlyphAdvance(CharSequence digits, int inputAdvance) {
        final int len = digits.length();
        for (int i = 0; i < len; i++) {
            Glyph digitGlyph = getGlyph(digits.charAt(i));
            if (digitGlyph != null) {
                // Half the change in advance moves the glyph right, truncated toward zero. Going
                // from 9 to 12 adds 1 to offsetX.
                digitGlyph.offsetX += (inputAdvance-digitGlyph.xAdvance)/2;
                digitGlyph.xAdvance = (short) inputAdvance;
                // Clears only the kerning with these glyphs as the first character; pairs where
                // they come second are kept by other glyphs.
                digitGlyph.kerning = null;
            }
        }
    }

    /**
     * The page is ch / 512 and the slot is ch & 511. U+4E00 (19968) is page 39, slot 0. It returns
     * null for an unallocated page or an empty slot.
     */
    public Glyph getGlyph(char ch) {
        Glyph[] page = glyphs[ch / PAGE_SIZE];
        if (page != null) {
            return page[ch & PAGE_MASK];
        }
        return null;
    }

    public Insets getPadding() {
        return padding;
    }

    public Smoothing getSmoothing() {
        return smoothing;
    }

    /**
     * Each constant has a one-character code used by fromCode for the genre value, a display name
     * and a flag for distance-field rendering.
     */
    public enum Smoothing {
        SMOOTH('S', "Smooth", false),
        SMOOTH_SDF('D', "Smooth/SDF", true),
        SMOOTH_SDF_DENSE('C', "Smooth/CSDF", true),
        // Multi-channel distance field
        SMOOTH_SDF_MULTI('M', "Smooth/MSDF", true),
        PIXELY('P', "Pixely", false);

        /**
         * getAll returns this same array on every call, not a fresh copy.
         */
        public static final Smoothing[] VALUES = values();
        /** The code used for "genre" in font files. */
        public final char code;
        public final String displayName;
        public final boolean sdf;

        public static Smoothing[] getAll() {
            return VALUES;
        }

        Smoothing(char code, String name, boolean sdf) {
            this.code = code;
            this.displayName = name;
            this.sdf = sdf;
        }

        public boolean isSdf() {
            return sdf;
        }

        @Override
        public String toString() {
            return getName(AppLocale.getDefault());
        }

        /**
         * This is a linear search over the constants. It returns null for an unknown code, which
         * parse stores as is.
         */
        public static Smoothing fromCode(char code) {
            for (int i = 0; i < getAll().length; i++) {
                if (code == getAll()[i].code) {
                    return getAll()[i];
                }
            }
            return null;
        }

        public String getName(AppLocale l) {
            return PhoneNumberFacade.formatFor(l, displayName);
        }
    }

    /**
     * Each glyph holds a source rectangle in the font image, drawing offsets, an advance and an
     * optional kerning table keyed by the following character.
     */
    public static final class Glyph {

        public short width;
        public short height;
        public short srcX;  // The source image X coordinate of the glyph.
        public short srcY;  // The source image Y coordinate of the glyph.
        /** The offset from the left of the cursor position / origin to draw the glyph. */
        public byte offsetX;
        /** The vertical offset to draw the glyph. */
        public byte offsetY;
        /** The amount to advance the cursor after drawing the glyph. */
        public short xAdvance;

        /** Kerning amounts by the second character, in pages of 512; may be null. */
        public byte[][] kerning;

        public static void addKerning(Glyph first, int second, int amount) {
            first.putKerning(second, amount);
        }

        /**
         * Returns 0 both for a stored amount of 0 and when no table or page exists for ch.
         */
        public int getKerning(char ch) {
            byte[][] map = kerning;
            if (map != null) {
                byte[] page = map[ch >>> PAGE_SHIFT];
                if (page != null) {
                    return page[ch & PAGE_MASK];
                }
            }
            return 0;
        }

        /**
         * The 128-page table and each 512-byte page are created on first write. ch must be 0 to
         * 65535 to index them, which the parsers check before calling.
         */
        public final void putKerning(final int ch, int value) {
            if (kerning == null) {
                kerning = new byte[128][];
            }
            byte[][] map = kerning;
            byte[] page = map[ch >>> PAGE_SHIFT];
            if (page == null) {
                map[ch >>> PAGE_SHIFT] = page = new byte[PAGE_SIZE];
            }
            page[ch & PAGE_MASK] = (byte) value;
        }
    }
}
