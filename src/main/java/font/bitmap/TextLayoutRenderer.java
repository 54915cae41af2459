package font.bitmap;

import app.color.ArgbColors;
import app.glyph.error.RuntimeWrapperException;
import app.graphics.shader.ConstantShader;
import app.graphics.shader.Shader;
import app.graphics.texture.Drawer;
import app.graphics.texture.ShaderType;
import app.graphics.texture.Texture;
import app.i18n.bundle.CombiningMarks;
import app.i18n.bundle.bidi.BidiDirection;
import app.i18n.bundle.bidi.BidiFormatter;
import app.i18n.bundle.bidi.BidiSequence;
import app.i18n.bundle.bidi.ShapedCharSequence;
import app.i18n.bundle.bidi.ShapedSequenceFactory;
import app.loader2.Loader2;
import app.logging.Logs;
import app.math.MathUtils;
import app.mesh.Mesh;
import app.nav.AppContext;
import app.render.task.Callback;
import app.storage.Resource;
import app.text.markup.Decoration;
import font.bitmap.BitmapFontData.Glyph;
import font.bitmap.BitmapFontData.Smoothing;
import font.bitmap.TextLayout.Range;
import gfx.atlas.pages.AtlasPageSet;

/**
 * A {@link TextLayout} that measures and renders text with a bitmap font.
 * <p>
 * It supports bidirectional text, word wrapping, alignment, text styles and
 * per-character decorations. Instances are normally created asynchronously
 * through {@link #create(Callback, Resource)}.
 */
public final class TextLayoutRenderer extends TextLayout.Base {

    /**
     * The bitmap font itself.
     */
    public final BitmapFontData font;

    /**
     * The texture that holds the glyph images.
     */
    public final Texture canvas;

    /**
     * Whether glyphs are positioned with the fractional scale correction.
     */
    public boolean useFractionalScale;
    public double scale;
    public double baseAdvance;
    public double adjustedAdvance;
    /**
     * Reused result holder of the measuring methods.
     */
    public final Metrics metrics = new Metrics();
    /**
     * The string analyzer that is used to wrap the text for bidi processing.
     */
    public final ShapedSequenceFactory bidiAnalyzer = ShapedSequenceFactory.create();
    /**
     * Reorders the wrapped text into bidi sequences.
     */
    public final BidiFormatter bidiCache = BidiFormatter.create(1024);
    /**
     * The style reused by the draw call that only takes a color.
     */
    public final TextStyle glyphModel = TextStyle.createDefault();

    /**
     * We create this instance to avoid repeated creation of the color
     * overwriting object when we have to draw glyphs with some special
     * color (e.g. linked words)
     */
    public final ConstantShader textPaint = ConstantShader.create();

    /**
     * Create the instance of the text layout.
     *
     * @param fontData the bitmap font data that the layout will use to render the characters
     * @param canvas   the texture that holds the glyph images
     */
    public TextLayoutRenderer(final BitmapFontData fontData, final Texture canvas) {
        this.font = fontData;
        this.canvas = canvas;
    }

    /**
     * Starts the asynchronous loading of the font data with the default page set.
     * The returned holder receives the new instance once loading is done.
     *
     * @param callback to pass the newly created bitmap font instance
     * @param source   the resource that specifies the place of the bitmap font
     * @return the holder of the future object
     */
    public static Loader2.Holder<TextLayoutRenderer> create(
            final Callback<TextLayoutRenderer> callback,
            final Resource source) {
        return createWithOptions(callback, source, AppContext.graphics().getPageSet());
    }

    /**
     * Returns the bitmap font data used by this layout.
     *
     * @return the bitmap font data
     */
    public BitmapFontData getFont() {
        return font;
    }

    @Override
    public int indexBefore(final CharSequence text, int position) {
        final ShapedCharSequence seq = bidiAnalyzer.wrap(text);
        if (position < 0) position = 0;
        final Metrics m = measureMetrics(seq);
        // For multi-line text this divides by position, with 0 treated as 1 to avoid division by
        // zero.
        return Metrics.getHeight(m) > 1 ?
                (Metrics.getWidth(m) * Metrics.getLineCount(m)
                        + Metrics.getHeight(m) * this.font.lineHeight * 10)
                        / (position == 0 ? 1 : position)
                : Metrics.getWidth(m);
    }

    /**
     * Measure the text and store the metrics in the structure. This uses two loops:
     * the outer loop goes through the text line by line, the inner loop processes
     * the characters one by one. Lines are wrapped at the given width.
     *
     * @param text     the text to measure
     * @param maxWidth the maximum width of the lines
     * @return the metrics
     */
    public final Metrics measureLines(final CharSequence text, int maxWidth) {
        int len = text.length();
        int pos = 0;
        int maxRight = 0; // widest line so far

        int lineCount = 0;
        while (pos < len) {
            // Fit chars within wrap limit.
            final int lineEnd = findLineEnd(text, pos);
            int found = fitChars(text, pos, lineEnd, maxWidth);
            int endIndex = pos + found;
            int wrapIndex;
            // Move back to first wrap char if any.
            if (endIndex < len) {
                wrapIndex = endIndex;
                final int limit = pos;
                // The search scans back from the first character that did not fit toward the line
                // start, looking for whitespace to break after.
                while (wrapIndex > limit && !BidiDirection.isWhitespace(text.charAt(wrapIndex)))
                    wrapIndex--;
                // With no whitespace in the line, a second pass looks for a neutral character as
                // the break point instead.
                if (wrapIndex == limit) {

                    wrapIndex = endIndex;
                    while (wrapIndex > limit && !BidiDirection.isNeutralChar(text.charAt(wrapIndex)))
                        wrapIndex--;
                }
                // If neither search found a break, the line is cut hard at the fitting limit, in
                // the middle of a word.
                if (wrapIndex == limit && wrapIndex != endIndex) {
                    wrapIndex = endIndex;
                } else {
                    // A whitespace break character is consumed by this line so the next line does
                    // not start with it; a neutral break character stays for the next line.
                    endIndex = wrapIndex + (BidiDirection.isWhitespace(text.charAt(wrapIndex)) ? 1 : 0);
                    // Guarantees progress when the break lands on the line start, so a zero-width
                    // fit cannot loop forever.
                    if (endIndex == pos) endIndex++;
                }
            } else {
                // When the rest of the line fits, nothing is wrapped; if not even one character
                // fit, one is taken anyway so the loop always advances.
                if (endIndex == pos) endIndex++;
                wrapIndex = endIndex;
                endIndex = len;
            }

            // Measure up to wrap.
            int line_right = measureRunWidth(text, pos, wrapIndex);

            maxRight = MathUtils.max(maxRight, line_right);
            pos = endIndex;
            lineCount++;
        }
        // Empty text still counts as one line, so the reported height is never zero.
        if (lineCount == 0) lineCount = 1;
        Metrics.setWidth(metrics, maxRight);
        // The field named lineCount receives the total pixel height, lineHeight times the number
        // of lines, while height receives the plain line count; with lineHeight 20 and 3 lines,
        // lineCount is 60 and height is 3.
        Metrics.setLineCount(metrics, this.font.lineHeight * lineCount);
        Metrics.setHeight(metrics, lineCount);
        return metrics;
    }


    /**
     * Returns the index of the next line feed at or after the start, or the text length if there is none.
     *
     * @param text  the text to search
     * @param start the index to start from
     * @return the index of the line feed or the text length
     */
    public final int findLineEnd(final CharSequence text, final int start) {
        int len = text.length();
        for (int i = start; i < len; i++) {
            if (text.charAt(i) == '\n') return i;
        }
        return len;
    }

    /**
     * Call this when you want to dispose of this layout instance.
     */
    @Override
    public void release() {
        this.canvas.release();
    }

    @Override
    public void retain() {
        this.canvas.retain();
    }

    @Override
    public TextLayout copy() {
        return new TextLayoutRenderer(font, canvas);
    }

    @Override
    public float getFontSize() {
        return this.font.capHeight;
    }

    /**
     * Starts the asynchronous loading of the font data using the given page set.
     * The returned holder receives the new instance once loading is done.
     *
     * @param callback to pass the newly created bitmap font instance
     * @param source   the resource that specifies the place of the bitmap font
     * @param pages    the page set that holds the images
     * @return the holder of the future object
     */
    public static Loader2.Holder<TextLayoutRenderer> createWithOptions(
            final Callback<TextLayoutRenderer> callback,
            final Resource source,
            final AtlasPageSet pages
            ) {
        final Loader2.Holder<TextLayoutRenderer> control =
                new Loader2.Holder<>();
        BitmapFontData.loadAsync(
                new ImageLoadTask(callback, source, pages, control),
                source);
        return control;
    }

    /**
     * Measures the text string and returns the width of the string.
     *
     * @param data text to measure
     * @return width of the widest line
     */
    @Override
    public int measureWidth(final CharSequence data) {
        final CharSequence wrap = bidiAnalyzer.wrap(data);
        final Metrics m = measureMetrics(wrap);
        return Metrics.getWidth(m);
    }

    @Override
    public int offsetOf(final int position) {
        // The position is capped at Short.MAX_VALUE before multiplying, which keeps the product
        // within int range for font advances below 65536.
        return this.font.maxAdvance * MathUtils.min(position, Short.MAX_VALUE);
    }

    public final Metrics measureRangeMetrics(final CharSequence text, int pos, final int end) {
        int maxRight = 0; // widest line so far

        int lineCount = 0;
        while (pos < end) {
            // Find the end of the current line.
            final int lineEnd = findLineEnd(text, pos);
            // findLineEnd never returns -1, so the clamp to end is what matters here: a line feed
            // past the range end is ignored.
            final int endIndex = lineEnd == -1 || lineEnd > end ? end : lineEnd;
            // Measure up to the line end.
            final int line_right = measureRunWidth(text, pos, endIndex);

            maxRight = MathUtils.max(maxRight, line_right);
            // Skips the line feed itself; a range ending with a line feed therefore does not count
            // an extra empty line.
            pos = endIndex + 1;
            lineCount++;
        }
        if (lineCount == 0) lineCount = 1;
        Metrics.setWidth(metrics, maxRight);
        Metrics.setLineCount(metrics, this.font.lineHeight * lineCount);
        Metrics.setHeight(metrics, lineCount);
        return metrics;

    }

    @Override
    public int measureSpan(final CharSequence text, final int start, final int end) {
        final CharSequence wrap = bidiAnalyzer.wrap(text);
        final TextLayoutRenderer.Metrics m = measureRangeMetrics(wrap, start, end);
        return Metrics.getWidth(m);
    }

    /**
     * Returns the line height of the font.
     */
    @Override
    public int length() {
        return this.font.lineHeight;
    }

    /**
     * Measures the text string and returns the total height of its lines.
     *
     * @param data text to measure
     * @return the line height multiplied by the number of lines
     */
    @Override
    public int measure(final CharSequence data) {
        final CharSequence wrap = bidiAnalyzer.wrap(data);
        final Metrics m = measureMetrics(wrap);
        return Metrics.getLineCount(m);
    }

    /**
     * Sums advances plus kerning from x up to end; characters without a glyph add nothing and do
     * not break the kerning chain, since last keeps the previous glyph.
     */
    public final int measureRunWidth(final CharSequence text, int x, final int end) {
        int width = 0;

        Glyph last = null;
        while (x < end) {
            final char c = text.charAt(x++);

            final Glyph g = this.font.getGlyph(c);
            if (g == null) continue;
            if (last != null) width += last.getKerning(c);
            width += g.xAdvance;
            last = g;
        }
        return width;
    }

    @Override
    public int measurePrefix(final CharSequence data, final int width) {
        final CharSequence wrap = bidiAnalyzer.wrap(data);
        final Metrics m = measureLines(wrap, width);
        return Metrics.getLineCount(m);
    }

    /**
     * Returns how many characters fit; the character that overflows is not counted, so a result of
     * 0 means even the first glyph is wider than maxWidth.
     */
    public final int fitChars(final CharSequence text, final int start, final int end, final int maxWidth) {
        int width = 0;
        int index = start;
        Glyph last = null;
        for (; index < end; index++) {
            final char c = text.charAt(index);

            final Glyph g = this.font.getGlyph(c);
            // Characters without a glyph are counted as fitting but take no width.
            if (g == null) continue;

            if (last != null) width += last.getKerning(c);
            width += g.xAdvance;
            if (width > maxWidth) {
                break;
            }

            last = g;
        }
        return index - start;
    }

    public final Metrics measureMetrics(final CharSequence text) {
        int len = text.length();
        return measureRangeMetrics(text, 0, len);
    }

    /**
     * Whether the font has a glyph for the character.
     */
    @Override
    public boolean isBreak(final char c) {
        return this.font.getGlyph(c) != null;
    }

    @Override
    public int measureRange(final int x, final int y, final CharSequence sequence, final int wrapWidth, final int numLines, final Justification justification, final Justification flowDirection) {
        return layoutLine(DrawMode.FIND_POS, x, y, null, -1, null, sequence, null, justification, flowDirection, false, false, 0, 0, wrapWidth, numLines);
    }

    @Override
    public void getBounds(final Range range, final int position, final CharSequence sequence, final int wrapWidth, final int numLines, final Justification justification, final Justification flowDirection) {
        layoutLine(DrawMode.FIND_LOC, -1, -1, range, position, null, sequence, null, justification, flowDirection, false, false, 0, 0, wrapWidth, numLines);
    }

    @Override
    public void draw(final Drawer shader, final CharSequence sequence, final int color, final int x, final int y, final int limit, final int numLines, final Justification justification, final Justification flowDirection) {
        ((ConstantShader) this.glyphModel.getColor()).setValue(color);
        draw(shader, sequence, glyphModel, x, y, limit, numLines, justification, flowDirection);
    }

    /**
     * Draws the text with the given style.
     *
     * @param renderer      the drawer to render with
     * @param visualText    the text to draw
     * @param style         the text style
     * @param left          the left position
     * @param top           the top position
     * @param wrapWidth     the width at which lines are wrapped
     * @param availWidth    the available space used by the flow direction
     * @param justification the horizontal alignment
     * @param flowDirection the vertical alignment
     */
    @Override
    public final void draw(final Drawer renderer, final CharSequence visualText, final TextStyle style, int left, int top, final int wrapWidth, final int availWidth, final Justification justification, final Justification flowDirection) {

        if (style.isHighResolution() && this.font.getSmoothing() != Smoothing.PIXELY) {

            // Fractional positioning is only chosen for high-resolution styles and non-pixel
            // fonts; otherwise glyphs use whole-pixel offsets.
            this.scale = renderer.getScaleY();

            //Switch to fractional positioning when the scale is not close to 1
            //or when a distance field font is used.
            useFractionalScale =
                    this.scale < 0.999f || this.scale > 1.001f ||
                            this.font.getSmoothing().isSdf();

            if (useFractionalScale) {
                //Quantize the scale.
                this.scale = Math.round(this.scale * 2.2309287E08) / 2.2309287E08;

                //Snap the cap height and the x height to whole pixels.
                final int roundLevel =
                        (int) MathUtils.roundToLong(this.scale * this.font.capHeight);
                MathUtils.roundToLong(this.scale * this.font.xHeight);
                // baseAdvance rescales glyphs so the cap height lands on a whole pixel; for
                // capHeight 10 and scale 1.26, 12.6 rounds to 13, giving 13/12.6 ≈ 1.032.
                this.baseAdvance = 1.0d * roundLevel / (this.font.capHeight * this.scale);
                // adjustedAdvance further rounds so the x height also lands on whole font units;
                // drawGlyph uses it for glyphs shorter than the cap height.
                this.adjustedAdvance =
                        (1.0d * MathUtils.roundToLong(this.baseAdvance * this.font.xHeight))
                                / this.font.xHeight;
            }
        } else {
            useFractionalScale = false;
        }

        switch (this.font.getSmoothing()) {
            case SMOOTH_SDF:
            case SMOOTH_SDF_DENSE: {

                final int shadowDx;
                final int shadowDy;
                // The shadow, border and background passes are drawn before the main text so the
                // text stays on top.
                if (style.hasShadow()) {

                    // The shadow offset grows with the font: one twelfth of the cap height, turned
                    // by the shadow angle through sin and cos.
                    final float offset = this.font.capHeight / 12f;

                    shadowDx = MathUtils.roundToInt(MathUtils.sin(style.getShadowAngle()) * offset);
                    shadowDy = -MathUtils.roundToInt(offset * MathUtils.cos(style.getShadowAngle()));

                    if (style.isShadowInverted())
                        renderer.pushShader(this.font.getSmoothing() == Smoothing.SMOOTH_SDF ?
                                ShaderType.SDF_FADE : ShaderType.CDF_FADE);
                    else
                        renderer.pushShader(this.font.getSmoothing() == Smoothing.SMOOTH_SDF ?
                                ShaderType.SDF : ShaderType.CDF);
                    layoutLine(DrawMode.RENDER_PART, -1, -1, null, -1, renderer, visualText, style.getShadowColor(), justification, flowDirection, false, false, left + shadowDx, top + shadowDy, wrapWidth, availWidth);
                    renderer.popShader();
                }
                if (style.hasBorder()) {
                    renderer.pushShader(this.font.getSmoothing() == Smoothing.SMOOTH_SDF ?
                            ShaderType.SDF_FADE : ShaderType.CDF_FADE);
                    layoutLine(DrawMode.RENDER_PART, -1, -1, null, -1, renderer, visualText, style.getBorderColor(), justification, flowDirection, false, false, left, top, wrapWidth, availWidth);
                    renderer.popShader();
                }
                if (style.hasBackground()) {
                    renderer.pushShader(this.font.getSmoothing() == Smoothing.SMOOTH_SDF ?
                            ShaderType.SDF_LINE : ShaderType.CDF_LINE);
                    layoutLine(DrawMode.RENDER_PART, -1, -1, null, -1, renderer, visualText, style.getBackgroundColor(), justification, flowDirection, false, false, left, top, wrapWidth, availWidth);
                    renderer.popShader();
                }
                if (style.isEnabled()) {
                    renderer.pushShader(this.font.getSmoothing() == Smoothing.SMOOTH_SDF ?
                            ShaderType.SDF_BOLD : ShaderType.CDF_BOLD);
                    layoutLine(DrawMode.RENDER_MAIN, -1, -1, null, -1, renderer, visualText, style.getColor(), justification, flowDirection, false, false, left, top, wrapWidth, availWidth);
                    renderer.popShader();
                } else {
                    renderer.pushShader(this.font.getSmoothing() == Smoothing.SMOOTH_SDF ?
                            ShaderType.SDF : ShaderType.CDF);
                    layoutLine(DrawMode.RENDER_MAIN_BOLDABLE, -1, -1, null, -1, renderer, visualText, style.getColor(), justification, flowDirection, false, false, left, top, wrapWidth, availWidth);
                    renderer.popShader();
                }
            }
            break;
            default:
                // The multi-channel shader is pushed once around all passes and popped at the end
                // of this branch.
                if (this.font.getSmoothing() == Smoothing.SMOOTH_SDF_MULTI)
                    renderer.pushShader(ShaderType.MDF);

                if (style.hasShadow()) {
                    //Render with a constant small offset.
                    final int shadowDx = MathUtils.roundToInt(MathUtils.sin(style.getShadowAngle()) * 1.2f);
                    final int shadowDy = -MathUtils.roundToInt(MathUtils.cos(style.getShadowAngle()) * 1.2f);
                    layoutLine(DrawMode.RENDER_PART, -1, -1, null, -1, renderer, visualText, style.getShadowColor(), justification, flowDirection, false, false, left + shadowDx, top + shadowDy, wrapWidth, availWidth);
                }
                //Outline: draw the text at eight surrounding offsets.
                if (style.hasBorder()) {
                    // The pushed color weakens the outline; every pushColor must be matched by
                    // popColor even when a pass draws nothing.
                    renderer.pushColor(0x40_FF_FF_FF);
                    layoutLine(DrawMode.RENDER_PART, -1, -1, null, -1, renderer, visualText, style.getBorderColor(), justification, flowDirection, false, false, left - 1, top - 1, wrapWidth, availWidth);
                    layoutLine(DrawMode.RENDER_PART, -1, -1, null, -1, renderer, visualText, style.getBorderColor(), justification, flowDirection, false, false, left + 1, top - 1, wrapWidth, availWidth);
                    layoutLine(DrawMode.RENDER_PART, -1, -1, null, -1, renderer, visualText, style.getBorderColor(), justification, flowDirection, false, false, left + 1, top + 1, wrapWidth, availWidth);
                    layoutLine(DrawMode.RENDER_PART, -1, -1, null, -1, renderer, visualText, style.getBorderColor(), justification, flowDirection, false, false, left - 1, top + 1, wrapWidth, availWidth);
                    layoutLine(DrawMode.RENDER_PART, -1, -1, null, -1, renderer, visualText, style.getBorderColor(), justification, flowDirection, false, false, left + 2, top, wrapWidth, availWidth);
                    layoutLine(DrawMode.RENDER_PART, -1, -1, null, -1, renderer, visualText, style.getBorderColor(), justification, flowDirection, false, false, left, top - 2, wrapWidth, availWidth);
                    layoutLine(DrawMode.RENDER_PART, -1, -1, null, -1, renderer, visualText, style.getBorderColor(), justification, flowDirection, false, false, left, top + 2, wrapWidth, availWidth);
                    layoutLine(DrawMode.RENDER_PART, -1, -1, null, -1, renderer, visualText, style.getBorderColor(), justification, flowDirection, false, false, left - 2, top, wrapWidth, availWidth);
                    renderer.popColor();
                }
                if (style.hasBackground()) {
                    renderer.pushColor(0x80_FF_FF_FF);
                    layoutLine(DrawMode.RENDER_PART, -1, -1, null, -1, renderer, visualText, style.getBackgroundColor(), justification, flowDirection, false, false, left - 1, top - 1, wrapWidth, availWidth);
                    layoutLine(DrawMode.RENDER_PART, -1, -1, null, -1, renderer, visualText, style.getBackgroundColor(), justification, flowDirection, false, false, left, top - 1, wrapWidth, availWidth);
                    layoutLine(DrawMode.RENDER_PART, -1, -1, null, -1, renderer, visualText, style.getBackgroundColor(), justification, flowDirection, false, false, left + 1, top - 1, wrapWidth, availWidth);
                    layoutLine(DrawMode.RENDER_PART, -1, -1, null, -1, renderer, visualText, style.getBackgroundColor(), justification, flowDirection, false, false, left + 1, top, wrapWidth, availWidth);
                    layoutLine(DrawMode.RENDER_PART, -1, -1, null, -1, renderer, visualText, style.getBackgroundColor(), justification, flowDirection, false, false, left + 1, top + 1, wrapWidth, availWidth);
                    layoutLine(DrawMode.RENDER_PART, -1, -1, null, -1, renderer, visualText, style.getBackgroundColor(), justification, flowDirection, false, false, left, top + 1, wrapWidth, availWidth);
                    layoutLine(DrawMode.RENDER_PART, -1, -1, null, -1, renderer, visualText, style.getBackgroundColor(), justification, flowDirection, false, false, left - 1, top + 1, wrapWidth, availWidth);
                    layoutLine(DrawMode.RENDER_PART, -1, -1, null, -1, renderer, visualText, style.getBackgroundColor(), justification, flowDirection, false, false, left - 1, top, wrapWidth, availWidth);
                    renderer.popColor();
                    layoutLine(DrawMode.RENDER_MAIN, -1, -1, null, -1, renderer, visualText, style.getColor(), justification, flowDirection, false, false, left, top, wrapWidth, availWidth);
                } else if (style.isEnabled()) {
                    // Bold without a distance field: the text is drawn twice, one pixel apart,
                    // under a slightly transparent tint.
                    renderer.pushColor(0xE0_FF_FF_FF);
                    layoutLine(DrawMode.RENDER_MAIN, -1, -1, null, -1, renderer, visualText, style.getColor(), justification, flowDirection, false, false, left, top, wrapWidth, availWidth);
                    layoutLine(DrawMode.RENDER_MAIN, -1, -1, null, -1, renderer, visualText, style.getColor(), justification, flowDirection, false, false, left + 1, top, wrapWidth, availWidth);
                    renderer.popColor();
                } else {
                    layoutLine(DrawMode.RENDER_MAIN_BOLDABLE, -1, -1, null, -1, renderer, visualText, style.getColor(), justification, flowDirection, false, false, left, top, wrapWidth, availWidth);
                }


                if (this.font.getSmoothing() == Smoothing.SMOOTH_SDF_MULTI)
                    renderer.popShader();
        }
    }


    /**
     * Draws, or finds the index of a position, or gets the bounds of an index depending on the mode.
     */
    public final int layoutLine(final DrawMode mode, int targetX, int targetY, final Range areaBounds, int indexForBounds, final Drawer s, final CharSequence visualText, final Shader tint, final Justification textAlignment, final Justification flowDirection, final boolean markup, final boolean kerning, int x, int y, final int wrapWidth, final int numLines) {
        // Positions and indices below refer to the reordered visual sequence, not to the caller's
        // logical text.
        final BidiSequence ordered = this.bidiCache.reorderSequence(bidiAnalyzer.wrap(visualText));
        final BidiDirection direction = ordered.getDirection();
        final Justification requested = textAlignment;
        final Justification alignment;
        //The natural alignments are resolved according to the direction of the text.
        if (direction == BidiDirection.L2R) {
            switch (requested) {
                case NATURAL:
                    // Natural alignment follows the paragraph direction: left for left-to-right
                    // text, the opposite side for right-to-left text.
                    alignment = Justification.POPULAR;
                    break;
                case NATURAL_OPPOSITE:
                    alignment = Justification.POPULAR_OPPOSITE;
                    break;
                default:
                    alignment = requested;
                    break;
            }
        } else {
            switch (requested) {
                case NATURAL:
                    alignment = Justification.POPULAR_OPPOSITE;
                    break;
                case NATURAL_OPPOSITE:
                    alignment = Justification.POPULAR;
                    break;
                default:
                    alignment = requested;
                    break;
            }
        }
        final int lineHeight = this.font.lineHeight;
        final int length = ordered.length();
        //Shift the start position vertically according to the flow direction.
        switch (flowDirection) {
            case CENTRED: {
                // Centring uses the free space measured against numLines, which here is compared
                // with pixel height from getLineCount.
                final int emptySpace =
                        (numLines - Metrics.getLineCount(measureLines(ordered, wrapWidth))) / 2;
                y += emptySpace;
                break;
            }
            case NATURAL:
            case POPULAR:
                break;
            case NATURAL_OPPOSITE:
            case POPULAR_OPPOSITE: {
                final int emptySpace = numLines - Metrics.getLineCount(measureLines(ordered, wrapWidth));
                y += emptySpace;
                break;
            }
            default:
                Logs.error("Font flow not known: " + flowDirection);
        }
        switch (mode) {
            case FIND_POS:
                // A point above the first line maps to index 0; x outside the wrap box is clamped
                // to its first or last pixel.
                if (targetY < y) {
                    return 0;
                } else {
                    if (targetX < x) {
                        targetX = x;
                    } else if (targetX > x + wrapWidth - 1) {
                        targetX = x + wrapWidth - 1;
                    }
                }
                break;
            default:
                break;
        }

        for (int lineStart = 0; lineStart < length; ) {
      /*
       * Layout longest number of characters that fit in the wrap width.
       */
            int lineEnd = findLineEnd(ordered, lineStart);
            int nextLineStart = fitChars(ordered, lineStart, lineEnd, wrapWidth) + lineStart;

        /*
         * If there is more text and it doesn't fit in the wrap width then we must
         * be somewhere in the middle of a word. Try to move left to exclude the
         * middle of the word and include the start of it (ie, the word wrap).
         */
            if (nextLineStart < length) {
                lineEnd = nextLineStart;
                while (lineEnd > lineStart && !BidiDirection.isWhitespace(ordered.charAt(lineEnd)))
                    lineEnd--;
                if (lineEnd == lineStart) {
                    // Didn't find a space, look for a neutral character to break at.
                    lineEnd = nextLineStart;
                    while (lineEnd > lineStart && !BidiDirection.isNeutralChar(ordered.charAt(lineEnd)))
                        lineEnd--;
                }
                if (lineEnd == lineStart && lineEnd != nextLineStart) {
                    lineEnd = nextLineStart;
                } else {
                    nextLineStart = lineEnd + ((BidiDirection.isWhitespace(ordered.charAt(lineEnd))) ? 1 : 0);

                    if (nextLineStart == lineStart)
                        nextLineStart++; // Always progress.
                }
            } else
        /*
         * Wraps to the end, show it all.
         */
            {
                if (nextLineStart == lineStart)
                    nextLineStart++; // Always progress.

                lineEnd = nextLineStart;
                nextLineStart = length;
            }

        /*
         * Determine where to justify to.
         */
            int xOffset;
            switch (alignment) {
                case POPULAR:
                    // For right-to-left lines x marks the right edge, since layoutRun steps
                    // leftwards from it.
                    xOffset = direction == BidiDirection.L2R ? 0 : measureRunWidth(ordered, lineStart, lineEnd);
                    break;
                case POPULAR_OPPOSITE:
                    xOffset = direction == BidiDirection.L2R ? wrapWidth - measureRunWidth(ordered, lineStart, lineEnd) : wrapWidth;
                    break;
                case CENTRED:
                    xOffset = direction == BidiDirection.L2R ? (wrapWidth - measureRunWidth(ordered, lineStart, lineEnd)) / 2 : (measureRunWidth(ordered, lineStart, lineEnd) + wrapWidth) / 2;
                    break;
                default: //Justification.NATURAL and Justification.NATURAL_OPPOSITE are already resolved
                    // NATURAL and NATURAL_OPPOSITE were resolved above, so only an unexpected
                    // value reaches this throw.
                    throw new RuntimeWrapperException("Font flow not implemented: " + alignment);
            }

            switch (mode) {
                case FIND_POS:
                    if (targetY < y + lineHeight) {
                        // Screen position refers to this line
                        return layoutRun(mode, targetX, areaBounds, indexForBounds, s, x + xOffset, y, ordered, direction, 0, tint, lineStart, lineEnd);
                    }
                    break;
                case FIND_LOC:
                    // Indices are doubled: 2*i is the leading edge of character i and 2*i+1 its
                    // trailing edge.
                    if (indexForBounds <= lineEnd * 2) {
                        // String index refers to this line
                        layoutRun(mode, targetX, areaBounds, indexForBounds, s, x + xOffset, y, ordered, direction, 0, tint, lineStart, lineEnd);
                        return -1;
                    }
                    break;
                default:
                    layoutRun(mode, targetX, areaBounds, indexForBounds, s, x + xOffset, y, ordered, direction, 0, tint, lineStart, lineEnd);
                    if (alignment == Justification.POPULAR) {
                        //If the decoration flags continue across the line break, fill the rest
                        //of the line up to the wrap width with the flag color.
                        if (ordered.length() >= 2 && lineEnd >= 1 && lineEnd < ordered.length()) {
                            final Decoration lastDecorator = ordered.styleAt(lineEnd - 1);
                            final Decoration decorator = ordered.styleAt(lineEnd);
                            if (lastDecorator != null && lastDecorator.hasFlags() && decorator != null && decorator.hasFlags() && lastDecorator.getFlags() == decorator.getFlags()) {
                                // Fills the rest of the line from the centre of the block glyph,
                                // and is skipped when the font has no block glyph.
                                final Glyph g = this.font.getGlyph('\u25A0');
                                final int rightX = x + xOffset + measureRunWidth(ordered, lineStart, lineEnd);
                                final int emptySpace = wrapWidth - measureRunWidth(ordered, lineStart, lineEnd);
                                final int flags = lastDecorator.getFlags();
                                if (g != null)
                                    s.drawTexture(this.canvas, rightX, y, emptySpace, lineHeight, g.srcX + (g.width >> 1) - 1, g.srcY + (g.height >> 1) - 1, 2.f, 2.f, ArgbColors.scaleRgb(flags, 0.75f));
                            }
                        }
                    }
            }

            lineStart = nextLineStart;
            y += lineHeight;
        }

        switch (mode) {
            case FIND_LOC:
                switch (alignment) {
                    case POPULAR:
                        areaBounds.start = x;
                        break;
                    case POPULAR_OPPOSITE:
                        areaBounds.start = wrapWidth;
                        break;

                    case CENTRED:
                        areaBounds.start = wrapWidth / 2;
                        break;
                    default:
                        throw new RuntimeWrapperException("Font flow not implemented: " + alignment);
                }
                areaBounds.end = y;
                return -1;
            case FIND_POS:
                // A point below the last line maps past the end: twice the length, in doubled
                // index units.
                return 2 * length;
            default:
                return -1;
        }
    }

    /**
     * Draws a run of a line or returns the index of the character at the specified screen position,
     * or stores the location of a character index, depending on the mode.
     */
    public final int layoutRun(final DrawMode mode, final int targetX, final Range locationOnScreen, int indexForLocation, final Drawer s, int x, final int y, final BidiSequence visualText, final BidiDirection textLineDirection, final int level, final Shader tint, int start, final int end) {
        // Walks one bidi level; a lower level ends this run, a higher one recurses with a nested
        // run.
        Glyph lastGlyph = null;
        while (start < end) {
            int runEnd = start + 1;
            final int runLevel = visualText.getLevelAt(start);
            if (runLevel < level) {
                break;
            }
            if (runLevel > level) {
                //A nested run with a higher embedding level is handled recursively.
                final BidiDirection runDirection = visualText.getDirectionAt(start);
                final int fragmentLevel = visualText.getLevelAt(start);
                while (runEnd < end && visualText.getLevelAt(runEnd) >= fragmentLevel)
                    runEnd++;
                final int nestedRunWidth = measureRunWidth(visualText, start, runEnd);
                final int nestedRunOffset;
                // A nested run in the opposite direction starts at its far edge, shifted by its
                // own width.
                if (textLineDirection == runDirection) {
                    nestedRunOffset = 0;
                } else if (runDirection == BidiDirection.L2R) {
                    nestedRunOffset = -nestedRunWidth;
                } else {
                    nestedRunOffset = nestedRunWidth;
                }
                switch (mode) {
                    case FIND_POS:
                        if ((runDirection == BidiDirection.L2R && targetX >= x + nestedRunOffset &&
                                targetX <= x + nestedRunOffset + nestedRunWidth) || (runDirection == BidiDirection.R2L && targetX <= x + nestedRunOffset && targetX >= x + nestedRunOffset - nestedRunWidth)) {

                            try {
                                return layoutRun(mode, targetX, locationOnScreen, indexForLocation, s, x + nestedRunOffset, y, visualText, runDirection, fragmentLevel, tint, start, runEnd);
                            } catch (final Exception e) {
                                Logs.error("Error finding position.", e);
                                return start;
                            }
                        }
                        break;
                    case FIND_LOC:
                        if (indexForLocation < runEnd * 2) {
                            return layoutRun(mode, targetX, locationOnScreen, indexForLocation, s, x + nestedRunOffset, y, visualText, runDirection, fragmentLevel, tint, start, runEnd);
                        }
                        break;
                    default:
                        layoutRun(mode, targetX, locationOnScreen, indexForLocation, s, x + nestedRunOffset, y, visualText,
                                runDirection, fragmentLevel, tint, start, runEnd);
                }
                if (textLineDirection == BidiDirection.L2R)
                    x += nestedRunWidth;
                else
                    x -= nestedRunWidth;

                start = runEnd;
                continue;
            }
            final char curChar = visualText.charAt(start);
            final Glyph g = this.font.getGlyph(curChar);
            if (g != null) {
                if (textLineDirection == BidiDirection.L2R) {
                    if (lastGlyph != null)
                        x += lastGlyph.getKerning(curChar);
                } else {
                    if (lastGlyph != null)
                        x -= lastGlyph.getKerning(curChar);
                    // Right-to-left moves x left before drawing, so x is the glyph's left edge in
                    // both directions.
                    x -= g.xAdvance;
                }
                switch (mode) {
                    case FIND_POS:
                        if (textLineDirection == BidiDirection.L2R) {
                            if (targetX >= x && targetX <= x + g.xAdvance) {
                                if (targetX >= x + g.xAdvance / 2) {
                                    // Past the middle of the glyph, the trailing edge is returned
                                    // when the next character changes level or ends the text;
                                    // otherwise the next leading edge.
                                    if (start + 1 < visualText.length() && level != visualText.getLevelAt(start + 1) || start + 1 >= visualText.length()) {
                                        return start * 2 + 1;
                                    }
                                    return start * 2 + 2;
                                }
                                return start * 2;
                            }
                        }
                        else if (targetX <= x + g.xAdvance && targetX >= x) {
                            if (targetX <= x + g.xAdvance / 2) {
                                if (start + 1 < visualText.length() && level != visualText.getLevelAt(start + 1) || start + 1 >= visualText.length() && textLineDirection != visualText.getDirection()) {
                                    return start * 2 + 1;
                                }
                                return start * 2 + 2;
                            }
                            return start * 2;
                        }
                        break;
                    case FIND_LOC:
                        if (indexForLocation <= start * 2 + 1) {
                            if (textLineDirection == BidiDirection.L2R) {
                                if (indexForLocation <= start * 2) {
                                    locationOnScreen.start = x;
                                    locationOnScreen.end = y;
                                } else {
                                    locationOnScreen.start = x + g.xAdvance;
                                    locationOnScreen.end = y;
                                }
                            } else if (indexForLocation <= start * 2) {
                                locationOnScreen.start = x + g.xAdvance;
                                locationOnScreen.end = y;
                            } else {
                                locationOnScreen.start = x;
                                locationOnScreen.end = y;
                            }

                            return -1;
                        }
                        break;
                    default:
                        //Combining marks are shifted back over the preceding character.
                        drawGlyph(
                                mode,
                                s,
                                g,
                                CombiningMarks.isCombiningMark(curChar) ? x - g.offsetX - (g.width - this.font.getPadding().getLeft() - this.font.getPadding().getRight() + 1) / 2 - 2 : x,
                                y, tint
                                , visualText.styleAt(start));
                }
                if (textLineDirection == BidiDirection.L2R)
                    x += g.xAdvance;
                lastGlyph = g;
            }
            start++;
        }

        switch (mode) {
            case FIND_POS:
                return end * 2;
            case FIND_LOC:
                locationOnScreen.start = x;
                locationOnScreen.end = y;
                return -1;
            default:
                return -1;
        }
    }


    /**
     * Draws a glyph together with its decorations.
     *
     * @param mode       the current drawing mode
     * @param renderer   the drawer to render with
     * @param glyph      the glyph to draw
     * @param x          The x position where the glyph is to be drawn.
     * @param y          The y position where the glyph is to be drawn.
     * @param matrix     the color of the glyph
     * @param decoration the decoration of the character, or null
     */
    public final void drawGlyph(final DrawMode mode, final Drawer renderer, final Glyph glyph, final int x, final int y, final Shader matrix, final Decoration decoration) {
        final float dy;
        final float dh;
        if (useFractionalScale) {
            final double padTop = this.font.getPadding().getTop();
            final double fontAscent = this.font.getBase();
            final double ascent =
                    fontAscent - (glyph.offsetY + padTop);
            final double scale;
            // Glyphs reaching near the cap height use the cap-height scale, shorter ones the
            // x-height scale, so both heights stay on whole pixels.
            if (ascent >= this.font.capHeight - 2) {
                scale = this.baseAdvance;
            } else {
                scale = this.adjustedAdvance;
            }

            final double h = renderer.alignY(x, (float) (y + fontAscent));
            dy = (float) (h - (ascent + padTop) * scale);
            dh = (float) (glyph.height * scale);
        } else {
            dy = glyph.offsetY + y;
            dh = glyph.height;

        }
        if (decoration == null) {
            renderer.drawRegion(this.canvas, glyph.offsetX + x, dy, glyph.width, dh, glyph.srcX, glyph.srcY, glyph.width, glyph.height, matrix);
        } else {
            // Decorations are skipped on auxiliary passes so shadows and outlines do not repeat
            // them.
            if (decoration.hasFlags() && (mode != DrawMode.RENDER_PART)) {
                final Glyph gb = this.font.getGlyph('\u25A0');
                if (gb != null)
                    renderer.drawTexture(this.canvas,
                            x, y,
                            glyph.xAdvance, this.font.lineHeight,
                            gb.srcX + (gb.width >> 1) - 1, gb.srcY + (gb.height >> 1) - 1, 2.f, 2.f,
                            decoration.getFlags());
            }

            if (decoration.hasIcon() && (mode != DrawMode.RENDER_PART)) {
                final Mesh icon = decoration.getIcon();
                if (icon != null) {
                    final float drawY0 = y + (this.font.getLineHeight() - icon.getWidth()) / 2 - 1;
                    final float scaleX = renderer.getScaleX();
                    final float scaleY = renderer.getScaleY();
                    renderer.translate((float) MathUtils.roundToInt(x * scaleX) / scaleX, (float) MathUtils.roundToInt(drawY0 * scaleY) / scaleY);
                    renderer.pushShader((ShaderType) null);
                    // The icon frame is offset per decoration by its hash, so icons drawn in the
                    // same frame do not all show the same frame.
                    icon.drawRegionWithFlags(renderer, 0, 0, icon.getHeight(), icon.getWidth(), (decoration.hashCode() & 0xFF_FF_FF) / 100 + AppContext.runtime().getFrame());
                    renderer.popShader();
                    renderer.popMatrix();
                }
            }

            final Shader properColor;

            if (decoration.isLinked() && (mode != DrawMode.RENDER_PART)) {
                properColor = this.textPaint;
                // The shared textPaint is overwritten for each linked character, so its value is
                // only valid for this draw.
                this.textPaint.setValue(decoration.getWrapWidth());
            } else {
                properColor = matrix;
            }

            //Render the letter
            if (decoration.isBold() && (mode == DrawMode.RENDER_MAIN_BOLDABLE)) {
                switch (this.font.getSmoothing()) {
                    case SMOOTH_SDF:
                        renderer.pushShader(ShaderType.SDF_BOLD);
                        renderer.drawRegion(this.canvas, glyph.offsetX + x, dy, glyph.width, dh, glyph.srcX, glyph.srcY, glyph.width, glyph.height, properColor);
                        renderer.popShader();
                        break;
                    case SMOOTH_SDF_DENSE:
                        renderer.pushShader(ShaderType.CDF_BOLD);
                        renderer.drawRegion(this.canvas, glyph.offsetX + x, dy, glyph.width, dh, glyph.srcX, glyph.srcY, glyph.width, glyph.height, properColor);
                        renderer.popShader();
                        break;
                    default:
                        //Render twice for a bold effect
                        renderer.pushColor(0xE0_FF_FF_FF);
                        renderer.drawRegion(this.canvas, glyph.offsetX + x, dy, glyph.width, dh, glyph.srcX, glyph.srcY, glyph.width, glyph.height, properColor);
                        renderer.drawRegion(this.canvas, glyph.offsetX + x + 1, dy, glyph.width, dh, glyph.srcX, glyph.srcY, glyph.width, glyph.height, properColor);
                        renderer.popColor();
                }
            } else {
                renderer.drawRegion(this.canvas, glyph.offsetX + x, dy, glyph.width, dh, glyph.srcX, glyph.srcY, glyph.width, glyph.height, properColor);
            }

            //Underscore the code.
            if (decoration.isCode()) {
                final Glyph gh = this.font.getGlyph('_');
                if (gh != null) {
                    final float dy1;
                    // Both branches give the same offset, so the underline position does not
                    // depend on fractional scaling.
                    dy1 = y + (useFractionalScale ? gh.offsetY : gh.offsetY);
                    renderer.drawRegion(this.canvas,
                            x, dy1,
                            glyph.xAdvance, gh.height,
                            gh.srcX + (gh.width >> 1) - 1, gh.srcY, 2.f, gh.height, properColor);
                }
            }

            //Strike the glyph in the line
            if (decoration.isKilled() && (mode != DrawMode.RENDER_PART)) {
                final Glyph gh = this.font.getGlyph('-');
                if (gh != null) {
                    final float dy1;
                    dy1 = y + (useFractionalScale ? gh.offsetY : gh.offsetY);
                    renderer.drawRegion(this.canvas,
                            x, dy1,
                            glyph.xAdvance, gh.height,
                            gh.srcX + (gh.width >> 1) - 1, gh.srcY, 2.f, gh.height, properColor);
                }
            }
        }
    }

    /**
     * The mode of a layout pass: find the index at a screen position, find the location
     * of an index, or render one of the drawing passes.
     */
    enum DrawMode {
        /**
         * Look for the position that the user points to.
         */
        FIND_POS,
        /**
         * Find the bounds of a character index.
         */
        FIND_LOC,
        /**
         * Render an auxiliary pass such as shadow, outline or background.
         */
        RENDER_PART,
        /**
         * Render the main pass without applying the bold decoration.
         */
        RENDER_MAIN,
        /**
         * Render the main pass and apply the bold decoration.
         */
        RENDER_MAIN_BOLDABLE;

        /**
         * Cached copy of values(), which returns a new array on every call.
         */
        public static final DrawMode[] ALL = DrawMode.values();
    }

    /**
     * Holds the metrics of the text. The same instance is reused by every measurement,
     * so the result is only valid until the next measurement.
     */
    private static final class Metrics {
        /**
         * The width of the text.
         */
        public int width;
        /**
         * The total height, which is the number of lines multiplied by the line height.
         */
        public int lineCount;
        /**
         * Number of text lines.
         */
        public int height;

        public static int getWidth(final Metrics m) {
            return m.width;
        }

        public static int setWidth(final Metrics m, final int value) {
            return m.width = value;
        }

        public static int setLineCount(final Metrics m, final int value) {
            return m.lineCount = value;
        }

        public static int setHeight(final Metrics m, final int value) {
            return m.height = value;
        }

        public static int getHeight(final Metrics m) {
            return m.height;
        }

        public static int getLineCount(final Metrics m) {
            return m.lineCount;
        }
    }

}
