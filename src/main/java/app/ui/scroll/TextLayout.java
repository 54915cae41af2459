/*
 * Draws a nine-part framed box whose top edge is broken around a single line of text. TextParams,
 * built from settings or found in the factory cache under this class's key, supplies the padding,
 * minimum size, nine meshes, a text renderer, a colour, a justification, and the text's own
 * padding and gap; the constructor copies all sixteen into final fields. update must store the
 * content before attach runs, because attach reads the content's size and text. attach sizes the
 * columns and rows from the two corner meshes, places the text by its justification and draws the
 * top centre edge in two pieces around it. It keeps the last text's width between calls.
 */
package app.ui.scroll;

import app.cache.Settings2;
import app.feature.capture.Recordable;
import app.font.load.ViewFactory;
import app.glyph.error.RuntimeWrapperException;
import app.graphics.texture.Texture;
import app.mesh.Mesh;
import app.ui.layout.split.PaddedTextLayout;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.view.core.state.Canvas;
import font.bitmap.Justification;

@SuppressWarnings("unchecked")
public class TextLayout<T extends PaddedTextLayout> implements Canvas<T> {
    public static final ViewFactory.IdentityKey type = new ViewFactory.IdentityKey();

    public final Insets padding;
    /**
     * Fixes the measured size returned by getMeasuredWidth and getMeasuredHeight.
     */
    public final Offset minimum;
    /**
     * This corner's dimensions set the width of the left column and the height of the top row for
     * the whole frame.
     */
    public final Mesh topLeft;
    public final Mesh topCenter;
    public final Mesh topRight;
    public final Mesh middleLeft;
    public final Mesh middleCenter;
    public final Mesh middleRight;
    public final Mesh bottomLeft;
    public final Mesh bottomCenter;
    /**
     * This corner's dimensions set the width of the right column and the height of the bottom row.
     */
    public final Mesh bottomRight;
    /**
     * Both measures the text's width and draws the text.
     */
    public final font.bitmap.TextLayout textRenderer;
    public final int fontColor;
    /**
     * Chooses how textX is computed. Only POPULAR, POPULAR_OPPOSITE and CENTRED are handled.
     */
    public final Justification justify;
    public final Insets fontPadding;
    /**
     * Room left clear between the text and the top edge pieces, on each side.
     */
    public final Margin fontGapping;

    public TextLayout(TextParams params) {
        padding = TextParams.getPadding(params);
        minimum = TextParams.getMinimum(params);
        topLeft = TextParams.getTopLeft(params);
        topCenter = TextParams.getTopCenter(params);
        topRight = TextParams.getTopRight(params);
        middleLeft = TextParams.getMiddleLeft(params);
        middleCenter = TextParams.getMiddleCenter(params);
        middleRight = TextParams.getMiddleRight(params);
        bottomLeft = TextParams.getBottomLeft(params);
        bottomCenter = TextParams.getBottomCenter(params);
        bottomRight = TextParams.getBottomRight(params);
        textRenderer = TextParams.getTextRenderer(params);
        fontColor = TextParams.getFontColor(params);
        justify = TextParams.getJustify(params);
        fontPadding = TextParams.getFontPadding(params);
        fontGapping = TextParams.getFontGapping(params);
    }

    public TextLayout(ViewFactory factory) {
        // Throws ClassCastException if the object cached under type is not a TextParams.
        this(((TextParams) factory.findCached(type)));
    }

    @Override
    public int getLeft() {
        return padding.getBottom();
    }

    @Override
    public int getTop() {
        return padding.getRight();
    }

    @Override
    public int getRight() {
        return padding.getLeft();
    }

    @Override
    public int getBottom() {
        return padding.getTop();
    }

    /**
     * Null until update runs, so calling attach before update throws NullPointerException.
     */
    public PaddedTextLayout content;

    @Override
    public void update(PaddedTextLayout content) {
        this.content = content;
    }

    @Override
    public final int measureWidth(int spec) {
        return getMeasuredWidth();
    }

    @Override
    public final int measureHeight(int spec) {
        return getMeasuredHeight();
    }

    @Override
    public final int getMeasuredHeight() {
        return minimum.getOffsetX();
    }

    @Override
    public final int getMeasuredWidth() {
        return minimum.getOffsetY();
    }

    @Override
    public void onRecordableAttached(Recordable recordable) {
    }

    // Last measured text and its width, so the width is only measured again when the text changes
    public CharSequence text = null;
    public int textWidth;

    @Override
    public void attach(Recordable recordable) {
        int w = content.getW();
        int h = content.getHeight();
        long renderFlags = recordable.timeMillis();

        // The corners fix three columns and three rows. For example, with w 100 and side widths of
        // 8 and 8, centerWidth is 84, so rightSpaceStart is 8 + 84 = 92.
        int topWidth = this.topLeft.getHeight();
        int topHeight = this.topLeft.getWidth();
        int rightWidth = this.bottomRight.getHeight();
        int bottomHeight = this.bottomRight.getWidth();

        // If the corners together are larger than the content, the centre sizes come out negative
        // and are passed to the meshes unchanged.
        int centerWidth = w - topWidth - rightWidth;
        int centerHeight = h - topHeight - bottomHeight;

        int rightSpaceStart = topWidth + centerWidth;
        int bottomSpaceStart = topHeight + centerHeight;

        // Nine-part frame; the top centre part is drawn below, around the text
        topLeft.drawRegionWithFlags(recordable, 0, 0, topWidth, topHeight, renderFlags);
        topRight.drawRegionWithFlags(recordable, rightSpaceStart, 0, rightWidth, topHeight, renderFlags);

        middleLeft.drawRegionWithFlags(recordable, 0, topHeight, topWidth, centerHeight, renderFlags);
        middleCenter.drawRegionWithFlags(recordable, topWidth, topHeight, centerWidth, centerHeight, renderFlags);
        middleRight.drawRegionWithFlags(recordable, rightSpaceStart, topHeight, rightWidth, centerHeight, renderFlags);

        bottomLeft.drawRegionWithFlags(recordable, 0, bottomSpaceStart, topWidth, bottomHeight, renderFlags);
        bottomCenter.drawRegionWithFlags(recordable, topWidth, bottomSpaceStart, centerWidth, bottomHeight, renderFlags);
        bottomRight.drawRegionWithFlags(recordable, rightSpaceStart, bottomSpaceStart, rightWidth, bottomHeight, renderFlags);

        // These are assigned only in the text branch. With no text the top edge is drawn whole and
        // neither is needed.
        int textX, textY;

        CharSequence text = content.getText();
        if (text != null) {
            // The texts are compared by reference. A different object with equal characters is
            // measured again, and an object changed in place keeps its old width.
            if (text != this.text) {
                this.text = text;
                this.textWidth = textRenderer.measureWidth(text);
            }

            // This length comes from the renderer, not from the text. It is passed to draw
            // together with the cached width.
            int length = textRenderer.length();

            switch (justify) {
                case POPULAR:
                    // textX is the font padding's top value plus the gap: with 4 and 2, textX is
                    // 6.
                    textX = fontPadding.getTop() + fontGapping.getValue();
                    break;
                case POPULAR_OPPOSITE:
                    // Places the text against the far side. With w 100, textWidth 40, font padding
                    // left 4 and gap 2, textX = 100 - 40 - 4 - 2 = 54.
                    textX = w - this.textWidth - fontPadding.getLeft() - fontGapping.getValue();
                    break;
                case CENTRED:
                    // Half of what the text leaves of w: with w 100 and textWidth 40,
                    // textX = 60 / 2 = 30.
                    textX = w - this.textWidth;
                    textX = textX / 2;
                    break;
                default:
                    // Any other justify value throws here, so every attach that has text fails for
                    // such a setting.
                    throw new RuntimeWrapperException("Justify not implemented: " + justify);
            }

            // The same y is used for every justification. It is read from the font padding's right
            // value.
            textY = fontPadding.getRight();

            // textX already holds the chosen horizontal position, and both alignment arguments
            // passed to draw are POPULAR. The cached textWidth is used as the width.
            textRenderer.draw(recordable, text, fontColor,
                    textX, textY, textWidth, length, Justification.POPULAR, Justification.POPULAR);

            // The top edge leaves a gap for the text on both sides
            topCenter.drawRegionWithFlags(recordable,
                    topWidth, 0, textX - topWidth - fontGapping.getValue(), topHeight, renderFlags);
            // With topWidth 8, textX 30 and gap 2, the left piece is 30 - 8 - 2 = 20 wide. With
            // textWidth 40, the right piece starts at 72 and, with rightSpaceStart 92, is 20 wide.
            int textXEnd = textX + textWidth + fontGapping.getValue();
            topCenter.drawRegionWithFlags(recordable,
                    textXEnd, 0, rightSpaceStart - textXEnd, topHeight, renderFlags);
        } else {
            // With no text, the top centre spans the full centre width, just as the bottom centre
            // does.
            topCenter.drawRegionWithFlags(recordable,
                    topWidth, 0, centerWidth, topHeight, renderFlags);
        }
    }

    /**
     * Immutable set of the sixteen values that the layout copies when it is constructed. The
     * static getters read them for that constructor.
     */
    public static class TextParams implements ViewFactory.Keyed {
        public final Insets padding;
        public final Offset minimum;
        public final Mesh topLeft;
        public final Mesh topCenter;
        public final Mesh topRight;
        public final Mesh middleLeft;
        public final Mesh middleCenter;
        public final Mesh middleRight;
        public final Mesh bottomLeft;
        public final Mesh bottomCenter;
        public final Mesh bottomRight;
        public final font.bitmap.TextLayout textRenderer;
        public final int fontColor;
        public final Justification justify;
        public final Insets fontPadding;
        public final app.ui.layout.value.Margin fontGapping;

        public static Insets getPadding(TextParams params) {
            return params.padding;
        }

        public static Offset getMinimum(TextParams params) {
            return params.minimum;
        }

        public static Mesh getTopLeft(TextParams params) {
            return params.topLeft;
        }

        public static Mesh getTopCenter(TextParams params) {
            return params.topCenter;
        }

        public static Mesh getTopRight(TextParams params) {
            return params.topRight;
        }

        public static Mesh getMiddleLeft(TextParams params) {
            return params.middleLeft;
        }

        public static Mesh getMiddleCenter(TextParams params) {
            return params.middleCenter;
        }

        public static Mesh getMiddleRight(TextParams params) {
            return params.middleRight;
        }

        public static Mesh getBottomLeft(TextParams params) {
            return params.bottomLeft;
        }

        public static Mesh getBottomCenter(TextParams params) {
            return params.bottomCenter;
        }

        public static Mesh getBottomRight(TextParams params) {
            return params.bottomRight;
        }

        public static font.bitmap.TextLayout getTextRenderer(TextParams params) {
            return params.textRenderer;
        }

        public static int getFontColor(TextParams params) {
            return params.fontColor;
        }

        public static Justification getJustify(TextParams params) {
            return params.justify;
        }

        public static Insets getFontPadding(TextParams params) {
            return params.fontPadding;
        }

        public static app.ui.layout.value.Margin getFontGapping(TextParams params) {
            return params.fontGapping;
        }

        public TextParams(Insets padding, Offset minimum, Mesh topLeft, Mesh topCenter, Mesh topRight, Mesh middleLeft, Mesh middleCenter, Mesh middleRight, Mesh bottomLeft, Mesh bottomCenter, Mesh bottomRight, font.bitmap.TextLayout textRenderer, int fontColor, Justification justify, Insets fontPadding, app.ui.layout.value.Margin fontGapping) {
            this.padding = padding;
            this.minimum = minimum;
            this.topLeft = topLeft;
            this.topCenter = topCenter;
            this.topRight = topRight;
            this.middleLeft = middleLeft;
            this.middleCenter = middleCenter;
            this.middleRight = middleRight;
            this.bottomLeft = bottomLeft;
            this.bottomCenter = bottomCenter;
            this.bottomRight = bottomRight;
            this.textRenderer = textRenderer;
            this.fontColor = fontColor;
            this.justify = justify;
            this.fontPadding = fontPadding;
            this.fontGapping = fontGapping;
        }

        @Override
        public final ViewFactory.IdentityKey getType() {
            return type;
        }

        /**
         * Each of the nine meshes is loaded from texture by its own view_ key. The font and
         * font_style strings together build the text renderer, font_gapping is parsed as a border,
         * and font_color is parsed with parseIntOrDefault.
         */
        public static TextParams fromSettings(ViewFactory factory, Settings2 settings, Texture texture) {
            return new TextParams(
                    factory.parseScaleType(settings.getString("padding")),
                    factory.parseDimension(settings.getString("minimum")),
                    factory.loadDrawable(texture, settings.getString("view_tl")),
                    factory.loadDrawable(texture, settings.getString("view_tc")),
                    factory.loadDrawable(texture, settings.getString("view_tr")),
                    factory.loadDrawable(texture, settings.getString("view_ml")),
                    factory.loadDrawable(texture, settings.getString("view_mc")),
                    factory.loadDrawable(texture, settings.getString("view_mr")),
                    factory.loadDrawable(texture, settings.getString("view_bl")),
                    factory.loadDrawable(texture, settings.getString("view_bc")),
                    factory.loadDrawable(texture, settings.getString("view_br")),
                    factory.parseTextAppearance(settings.getString("font"), settings.getString("font_style")),
                    factory.parseIntOrDefault(settings.getString("font_color")),
                    factory.parseJustify(settings.getString("font_justify")),
                    factory.parseScaleType(settings.getString("font_padding")),
                    factory.parseBorder(settings.getString("font_gapping"))
            );
        }
    }
}
