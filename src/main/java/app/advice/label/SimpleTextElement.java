/*
 * Draws a text label with an indicator mesh beside it, over a background mesh, and reports the
 * label's size for layout. Style values come from a SimpleTextFactory, which is either looked up
 * in a ViewFactory cache under KEY or passed in directly. update stores the label and clears the
 * cached text width. attach fills the background over the whole label, then centres the indicator
 * and text as one group. The indicator goes before the text for left-to-right text and after it
 * otherwise. The text width is measured once per label width and reused until the width changes or
 * update runs again.
 */
package app.advice.label;

import app.cache.Settings2;
import app.feature.capture.Recordable;
import font.bitmap.Justification;
import font.bitmap.TextLayout;
import app.font.load.ViewFactory;
import app.graphics.texture.Texture;
import app.i18n.bundle.bidi.BidiDirection;
import app.logging.Logs;
import app.math.MathUtils;
import app.mesh.Mesh;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.menu2.TextLabel;
import app.view.core.control.Mapper;

public class SimpleTextElement<T extends TextLabel> implements Mapper<T>
{
    /**
     * SimpleTextFactory.getType returns this key, and the ViewFactory constructor looks the
     * factory up by it. The entry cached under it must therefore be a SimpleTextFactory, or the
     * cast fails.
     */
    public static final ViewFactory.IdentityKey        KEY = new ViewFactory.IdentityKey();
    public T                                           text;

    public Insets                                      padding;
    public Margin                                      gapping;

    public TextLayout                                  font;
    public int                                         fontColor;
    public Justification                               fontJustifyX;
    public Justification                               fontJustifyY;

    public Mesh                                        indication;
    public Mesh                                        background;
    public int                                         cachedTextWidth;
    /**
     * -1 marks the cached width as stale.
     */
    public int                                         cachedTextWidthSource = -1;

    public SimpleTextElement(ViewFactory factory)
    {
        // Casts whatever findCached returns for KEY to SimpleTextFactory and delegates to the
        // other constructor.
        this((SimpleTextFactory) factory.findCached(KEY));
    }

    public SimpleTextElement(SimpleTextFactory binder)
    {
        padding = SimpleTextFactory.padding(binder);
        gapping = SimpleTextFactory.gapping(binder);

        font = SimpleTextFactory.font(binder);
        fontColor = SimpleTextFactory.fontColor(binder);
        fontJustifyX = SimpleTextFactory.fontJustifyX(binder);
        fontJustifyY = SimpleTextFactory.fontJustifyY(binder);

        indication = SimpleTextFactory.indication(binder);
        background = SimpleTextFactory.background(binder);
    }

    @Override
    public void update(T text)
    {
        this.text = text;
        // Resetting the key means a new label's text is measured on the next attach, even at the
        // same width.
        this.cachedTextWidthSource = -1;
    }

    @Override
    public int getMeasuredWidth()
    {
        // The preferred width is padding, then the indicator, then the gap, then the measured text
        // width, then padding. Without text, the padding on both sides and the indicator height
        // are summed.
        return this.text.getText() != null
                ? this.padding.getTop() + this.indication.getHeight() + this.gapping.getValue() + this.font.measureWidth(this.text.getText()) + this.padding.getLeft()
                : this.padding.getTop() + this.indication.getHeight() + this.padding.getLeft();
    }

    @Override
    public int getMeasuredHeight()
    {
        // Takes the taller of the text height and the indicator's getWidth, plus getRight and
        // getBottom. For example, text 14 and indicator 20 with insets 2 and 2 give 24. Without
        // text, only the indicator counts.
        return this.text.getText() != null
                ? this.padding.getRight() + MathUtils.max(this.font.measure(this.text.getText()), this.indication.getWidth()) + this.padding.getBottom()
                : this.padding.getRight() + this.indication.getWidth() + this.padding.getBottom();
    }

    @Override
    public int measureWidth(int width)
    {
        // Uses the indicator's getCoordinate(width) in place of its fixed size. indexBefore is
        // given the full offered width, without taking off padding or the indicator.
        return this.text.getText() != null
                ? this.padding.getTop() + this.indication.getCoordinate(width) + this.gapping.getValue() + this.font.indexBefore(this.text.getText(), width) + this.padding.getLeft()
                : this.padding.getTop() + this.indication.getCoordinate(width) + this.padding.getLeft();
    }

    @Override
    public int measureHeight(int width)
    {
        // The text is measured against the width left after the gap and the indicator's getHeight.
        // The result is the larger of that and the indicator's span for the width.
        return this.text.getText() != null
                ? this.padding.getRight()
                        + MathUtils.max(this.font.measurePrefix(this.text.getText(), width - this.gapping.getValue() - this.indication.getHeight()), this.indication.getSpan(width))
                        + this.padding.getBottom()
                : this.padding.getRight() + this.indication.getSpan(width) + this.padding.getBottom();
    }

    @Override
    public void attach(Recordable output)
    {
        int w = this.text.getW();
        int h = this.text.getHeight();
        // The background is drawn first across the whole label, whether or not there is text, so
        // the indicator and text lie over it.
        this.background.drawRegionWithFlags(output, 0, 0, w, h, output.getFlags());
        CharSequence text = this.text.getText();

        if (text != null)
        {
            // The cached text width is keyed on the label width and is cleared whenever update
            // sets a new label.
            if (this.cachedTextWidthSource != w)
            {
                this.cachedTextWidthSource = w;
                this.cachedTextWidth = this.font.measureWidth(text);
            }

            final int start;

            // CENTRED passes quietly, and any other value only logs an error. Drawing continues
            // either way, because start is computed after the switch in the same way for every
            // case.
            switch (this.fontJustifyX)
            {
                case CENTRED:
                {
                    break;
                }
                default:
                {
                    Logs.error("Justify not implemented: " + this.fontJustifyX);
                    break;
                }
            }

            // Centres the indicator, gap and text as one group. For example, w 200, indicator 16,
            // gap 4 and text 100 give (200 - 120) / 2 = 40. When the group is wider than the
            // label, start is negative.
            start = (w - (this.indication.getHeight() + this.gapping.getValue() + this.cachedTextWidth)) / 2;

            // LTR
            if (BidiDirection.detect(text) == BidiDirection.L2R)
            {
                // For left-to-right text, the text begins after the indicator and gap, at 40 + 16
                // + 4 = 60 in the example above.
                this.font.draw(output, text, this.fontColor, start + this.indication.getHeight() + this.gapping.getValue(), 0, this.cachedTextWidth, h, this.fontJustifyX, this.fontJustifyY);
                // The indicator sits at start and is centred vertically, using its getWidth as its
                // height; for example, h 30 and width 20 give y 5.
                this.indication.drawWithFlags(output, start, (h - this.indication.getWidth()) / 2, output.getFlags());
            }
            else // RTL
            {
                // Any direction other than L2R lands here. The text starts at start, and the
                // indicator follows after the text and gap, at 40 + 100 + 4 = 144 in the example
                // above.
                this.font.draw(output, text, this.fontColor, start, 0, this.cachedTextWidth, h, this.fontJustifyX, this.fontJustifyY);
                this.indication.drawWithFlags(output, start + this.cachedTextWidth + this.gapping.getValue(), (h - this.indication.getWidth()) / 2, output.getFlags());
            }
        }
        else
        {
            // Without text, the indicator alone is centred in the label.
            this.indication.drawWithFlags(output, (w - this.indication.getHeight()) / 2, (h - this.indication.getWidth()) / 2, output.getFlags());
        }
    }

    @Override
    public void onRecordableAttached(Recordable output)
    {
    }

    /**
     * Returns false for every point, so the label never takes part in hit testing.
     */
    @Override
    public boolean isInRange(int x, int y)
    {
        return false;
    }

    /**
     * Holds the immutable style values parsed for SimpleTextElement; getType ties it to
     * SimpleTextElement.KEY.
     */
    public static class SimpleTextFactory implements ViewFactory.Keyed
    {
        public final Insets        padding;
        public final Margin        gapping;

        public final TextLayout    font;
        public final int           fontColor;
        public final Justification fontJustifyX;
        public final Justification fontJustifyY;

        public final Mesh          indication;
        public final Mesh          background;

        public static SimpleTextFactory create(ViewFactory defaults, Settings2 attrs, Texture texture, Texture texture2)
        {
            // Each attribute string is read from attrs by key and parsed by the defaults factory.
            // The indication mesh is loaded from texture and the background mesh from texture2.
            return new SimpleTextFactory(defaults.parseScaleType(attrs.getString("padding")), defaults.parseBorder(attrs.getString("gapping")), defaults.parseTextAppearance(attrs.getString("font"), attrs.getString("font_style")),
                defaults.parseIntOrDefault(attrs.getString("font_color")), defaults.parseJustify(attrs.getString("font_justify_x")), defaults.parseJustify(attrs.getString("font_justify_y")),
                defaults.loadDrawable(texture, attrs.getString("indication")), defaults.loadDrawable(texture2, attrs.getString("background")));
        }

        public SimpleTextFactory(Insets padding, Margin gapping, TextLayout font, int fontColor, Justification fontJustifyX, Justification fontJustifyY, Mesh indication, Mesh background)
        {
            this.padding = padding;
            this.gapping = gapping;

            this.font = font;
            this.fontColor = fontColor;
            this.fontJustifyX = fontJustifyX;
            this.fontJustifyY = fontJustifyY;

            this.indication = indication;
            this.background = background;
        }

        public static Insets padding(SimpleTextFactory object)
        {
            return object.padding;
        }

        public static Margin gapping(SimpleTextFactory object)
        {
            return object.gapping;
        }

        public static TextLayout font(SimpleTextFactory object)
        {
            return object.font;
        }

        public static int fontColor(SimpleTextFactory object)
        {
            return object.fontColor;
        }

        public static Justification fontJustifyX(SimpleTextFactory object)
        {
            return object.fontJustifyX;
        }

        public static Justification fontJustifyY(SimpleTextFactory object)
        {
            return object.fontJustifyY;
        }

        public static Mesh indication(SimpleTextFactory object)
        {
            return object.indication;
        }

        public static Mesh background(SimpleTextFactory object)
        {
            return object.background;
        }

        @Override
        public ViewFactory.IdentityKey getType()
        {
            // Returning the element's KEY is what lets the ViewFactory constructor of
            // SimpleTextElement find this factory.
            return SimpleTextElement.KEY;
        }
    }
}
