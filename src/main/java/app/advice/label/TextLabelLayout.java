/*
 * Draws a text label as a background mesh box with the label's text inside it. The box is sized
 * from the font's measurements plus padding and is never smaller than the configured minimum.
 * Config holds the settings, which its create method parses from named string settings, and the
 * layout copies them into its own final fields. update must set view before any measure or attach
 * call, because those read the view's text and geometry. attach works out the box's origin from
 * the view's anchors and the placing offset, then draws the background and then the text over it.
 */
package app.advice.label;

import app.cache.Settings2;
import app.feature.capture.Recordable;
import app.font.load.ViewFactory;
import app.glyph.error.RuntimeWrapperException;
import app.graphics.texture.Texture;
import app.mesh.Mesh;
import app.mesh.layout.HorizontalAlign;
import app.mesh.layout.VerticalAlign;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Placement;
import app.ui.menu2.TextLabel2;
import app.view.core.control.Slot;
import font.bitmap.Justification;
import font.bitmap.TextLayout;

public class TextLabelLayout<V extends TextLabel2> implements Slot<V> {
    /**
     * Key that Config reports through getType, and the key the factory constructor uses to look up
     * the cached Config.
     */
    public static final ViewFactory.IdentityKey FACTORY = new ViewFactory.IdentityKey();
    public final Insets padding;
    public final Offset minimum;
    public final TextLayout font;
    public final int color;
    public final Justification justifyX;
    public final Justification justifyY;
    public final Mesh background;
    public final Placement placing;
    /**
     * Label being laid out, set by update; it stays null until update is first called.
     */
    public TextLabel2 view;

    public TextLabelLayout(ViewFactory viewFactory) {
        // Casts whatever the factory has cached under FACTORY, so that entry must be a Config.
        this((Config) viewFactory.findCached(FACTORY));
    }

    @Override
    public VerticalAlign getFirstSlot() {
        return placing.getVertical().toAlign();
    }

    @Override
    public HorizontalAlign getLastSlot() {
        return placing.getHorizontal().toAlign();
    }

    @Override
    public final int getMeasuredWidth() {
        // A null text measures as zero width, and attach then draws nothing.
        CharSequence text = view.getText();
        if(text != null) 
            return font.measureWidth(text);
        return 0;
    }

    /**
     * Copies each setting once, so later changes to the Config's fields are not seen here.
     */
    public TextLabelLayout(Config config) {
        padding = Config.getPadding(config);
        minimum = Config.getMinimum(config);
        font = Config.getFont(config);
        color = Config.getFontColor(config);

        justifyX = Config.getJustifyX(config);
        justifyY = Config.getJustifyY(config);

        background = Config.getView(config);
        placing = Config.getPlacing(config);
    }

    @Override
    public void update(V item2) {
        this.view = item2;
    }

    @Override
    public final int measureWidth(int index) {
        // The index is ignored, so every index gets the same single-label width.
        return getMeasuredWidth();
    }

    @Override
    public final int measureHeight(int index) {
        return getMeasuredHeight();
    }

    @Override
    public final int getMeasuredHeight() {
        // Height is the value of font.length() whenever there is text, and does not depend on the
        // text itself.
        if(view.getText() != null)
            return font.length();
        return 0;
    }

    @Override
    public void attach(Recordable recordable) {
        CharSequence text = view.getText();
        if(text != null) {
            // Width and height of the text alone, before padding and the minimum are applied.
            int previous0 = font.measureWidth(text);
            int previous1 = font.length();

            // Box size: text plus padding, but never below the minimum
            int attempt2 = padding.getTop() + previous0 + padding.getLeft();
            if (attempt2 < minimum.getOffsetX())
                attempt2 = minimum.getOffsetX();

            // For example, right 1, height 10 and bottom 1 give 12; a minimum Y of 8 leaves it at
            // 12.
            int attempt3 = padding.getRight() + previous1 + padding.getBottom();
            if (attempt3 < minimum.getOffsetY())
                attempt3 = minimum.getOffsetY();

            // Anchor inside the view, then centre the box on the placing offset
            int attempt4;
            // The text appearance picks the horizontal anchor, either the left edge, the middle or
            // the right edge of the view.
            switch (view.getTextAppearance()) {
                case LEFT:
                    attempt4 = 0; break;
                case CENTER:
                    attempt4 = view.getW() / 2; break;
                case RIGHT:
                    attempt4 = view.getW(); break;
                default:
                    throw new RuntimeWrapperException("Placing not implemented: " + placing.getHorizontal());
            }
            // Subtracting half the box width centres the box on the anchor. For example, a view
            // width of 100 with CENTER gives 50, and a box width of 50 with zero offsets gives 25,
            // so the box spans 25 to 75.
            attempt4 += placing.getOffsetX() - attempt2/2 + view.getTextColorState();
            // Only CENTRED is handled on either axis, and any other justification throws before
            // anything is drawn.
            switch (justifyX) {
                case CENTRED:
                    int attempt5;
                    // The vertical anchor comes from getColorStateList in the same way: top,
                    // middle or bottom of the view height.
                    switch (view.getColorStateList()) {
                        case TOP: attempt5 = 0; break;
                        case MIDDLE: attempt5 = view.getHeight() / 2; break;
                        case BOTTOM: attempt5 = view.getHeight(); break;
                        default:
                            throw new RuntimeWrapperException("Placing not implemented: " + placing.getVertical());
                    }
                    attempt5 += placing.getOffsetY() - attempt3/2 + view.getMaxLines();
                    switch (justifyY) {
                        case CENTRED:
                            // The background is drawn first, so the text drawn after it appears on
                            // top.
                            background.drawRegionWithFlags(recordable, attempt4, attempt5, attempt2, attempt3, recordable.getFlags());
                            attempt4 += padding.getTop();

                            // Centre the text in the space left inside the padding
                            int l0 = (attempt2 - previous0 - padding.getTop() - padding.getLeft())/2 + attempt4;
                            int l1 = (attempt3 - previous1 - padding.getRight() - padding.getBottom())/2 + attempt5 + padding.getRight();

                            // Position and size are already centred here, so the font draws with
                            // POPULAR justification on both axes.
                            font.draw(recordable, text, color, l0, l1, previous0, previous1, Justification.POPULAR, Justification.POPULAR);
                            break;
                        default:
                            throw new RuntimeWrapperException("Justify not implemented: " + justifyY);
                    }
                    break;
                default:
                    throw new RuntimeWrapperException("Justify not implemented: " + justifyX);
            }
        }
    }

    @Override
    public void onRecordableAttached(Recordable recordable) {

    }

    public static class Config implements ViewFactory.Keyed {
        public final Insets padding;
        public final Offset minimum;
        public final TextLayout font;
        public final int fontColor;
        public final Justification justifyX;
        public final Justification justifyY;
        public final Mesh view;
        public final Placement placing;

        public Config(
                Insets padding, Offset minimum,
                TextLayout font, int fontColor,
                Justification justifyX, Justification justifyY,
                Mesh view, Placement placing) {
            this.padding = padding;
            this.minimum = minimum;
            this.font = font;
            this.fontColor = fontColor;
            this.justifyX = justifyX;
            this.justifyY = justifyY;
            this.view = view;
            this.placing = placing;
        }

        public static Insets getPadding(Config c) {
            return c.padding;
        }

        public static Offset getMinimum(Config c) {
            return c.minimum;
        }

        public static TextLayout getFont(Config c) {
            return c.font;
        }

        public static int getFontColor(Config c) {
            return c.fontColor;
        }

        public static Justification getJustifyX(Config c) {
            return c.justifyX;
        }

        public static Justification getJustifyY(Config c) {
            return c.justifyY;
        }

        public static Mesh getView(Config c) {
            return c.view;
        }

        public static Placement getPlacing(Config c) {
            return c.placing;
        }

        @Override
        public final ViewFactory.IdentityKey getType() {
            return FACTORY;
        }

        /**
         * Reads each setting by name as a string and hands it to the matching factory parser, and
         * loads the "view" mesh from the given texture asset.
         */
        public static Config create(ViewFactory viewFactory, Settings2 settings2, Texture asset) {
            return new Config(
                    viewFactory.parseScaleType(settings2.getString("padding")),
                    viewFactory.parseDimension(settings2.getString("minimum")),
                    viewFactory.parseTextAppearance(settings2.getString("font"), settings2.getString("font_style")),
                    viewFactory.parseIntOrDefault(settings2.getString("font_color")),
                    viewFactory.parseJustify(settings2.getString("font_justify_x")),
                    viewFactory.parseJustify(settings2.getString("font_justify_y")),
                    viewFactory.loadDrawable(asset, settings2.getString("view")),
                    viewFactory.parseRotation(settings2.getString("view_placing"))
            );
        }
    }
}
