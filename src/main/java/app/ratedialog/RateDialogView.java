/*
 * Builds the rate-our-app dialog and exposes it as a forwarding view. The constructor takes a
 * dialog content, either given or fetched from the default wrapper cache under the shared type
 * key, and passes it the review-stats owner. The content assembles a title, a star row, a message
 * and two buttons inside a header-painted panel, and forwards to the resulting vertical group.
 * Both click handlers reach back into the content for the owner and the group.
 */
package app.ratedialog;

import app.advice.label.LabelView;
import app.advice.label.TextButton;
import app.emoticon.FontFactory;
import font.bitmap.Justification;
import font.bitmap.PaintedTextLayout;
import font.bitmap.ScaledTextLayout;
import font.bitmap.TextLayout;
import font.bitmap.TextStyle;
import app.font.load.ViewFactory;
import app.layout.wrap.MarginLayout;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.StringUtils;
import app.review.flow.ReviewStats;
import app.ui.container.Widget;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout.value.TextPlacement;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;

public class RateDialogView extends ForwardingView {

    public RateDialogView(final ReviewStats owner) {
        // The cast relies on the entry stored under TYPE being a RateDialogBase; the key's factory
        // builds RateDialogContent instances, which satisfy it.
        this((RateDialogBase) WrapperHost.defaultCache.get(RateDialogBase.TYPE), owner);
    }

    public RateDialogView(RateDialogBase content, final ReviewStats owner) {
        super(content);
        content.setHost(owner);
    }

    /**
     * Concrete dialog content: it builds its whole widget tree once in the constructor and
     * forwards to the outer vertical group.
     */
    public static class RateDialogContent extends RateDialogBase {
        /**
         * Owner supplied through setHost; it stays null until that call.
         */
        public ReviewStats host;

        /**
         * Outer group returned by getDelegate; the click handlers set its visibility to hide the
         * dialog.
         */
        public WeightedLinearLayout content;

        public RateDialogContent() {
            this(WrapperHost.defaultCache);
        }

        /**
         * These static accessors let the listener classes, which hold only the content, read the
         * host and the group.
         */
        public static ReviewStats getHost(RateDialogContent owner) {
            return owner.host;
        }

        public static WeightedLinearLayout getContentPanel(RateDialogContent owner) {
            return owner.content;
        }

        public RateDialogContent(WrapperHost.WrapperCache cache) {
            super(cache);

            // Title label: large text size, centred; its string goes through
            // PhoneNumberFacade.normalize, as the message and button texts do.
            LabelView.LabelAppearance labelAppearance = new LabelView.LabelAppearance(Insets.zero(),
                    ViewFactory.getInstance().getLargeTextSize(), 0xFF27C4FF, Justification.CENTRED,
                    Justification.POPULAR);

            LabelView label = new LabelView(labelAppearance);
            LabelText titleText = new LabelText(label);
            String string = "RateOurApp[i18n]: Rate our App?";
            String trueFont = PhoneNumberFacade.normalize(string);
            titleText.setText(trueFont);

            int color = 0xFFFFE400;
            final float scaledHeight = 14.0F;
            // The stars reuse the large text layout, scaled to a 14-unit target height and painted
            // with a background colour.
            TextLayout layout = ViewFactory.getInstance()
                    .getLargeTextSize();
            ScaledTextLayout scaledTextLayout = ScaledTextLayout.withTargetHeight(layout, scaledHeight);
            TextStyle style = TextStyle.createDefault();
            style.setBackgroundColorInt(0xFFFF9000);
            PaintedTextLayout paintedTextLayout = PaintedTextLayout.withPaint(scaledTextLayout, style);
            labelAppearance = new LabelView.LabelAppearance(Insets.zero(), paintedTextLayout, color,
                    Justification.CENTRED, Justification.POPULAR);
            label = new LabelView(labelAppearance);
            LabelText starsText = new LabelText(label);
            // five stars, each followed by a hair space
            starsText.setText(StringUtils.repeat("\u2605\u200a", 5));

            labelAppearance = new LabelView.LabelAppearance(Insets.zero(),
                    ViewFactory.getInstance().getDefaultTextSize(), 0xFF00AEF0, Justification.CENTRED,
                    Justification.POPULAR);

            label = new LabelView(labelAppearance);
            LabelText messageText = new LabelText(label);
            string = "RateOurAppReviewETC[i18n]: Please help us out. - Your store review can make a big difference!";
            trueFont = PhoneNumberFacade.normalize(string);
            messageText.setText(trueFont);


            // Decline button style: across its seven colour, offset and style entries the text
            // colour moves from the painter's idle blue to its hover/press orange, and two entries
            // carry a (0, 1) offset, matching the painter's one-pixel pressed drop.
            TextButton.StyleConfig styleConfigNey = new TextButton.StyleConfig(Insets.of(2, 2, 6, 6), Offset.zero(),
                    Margin.zero(),
                    ViewFactory.getInstance().getEndMargin(), ViewFactory.getInstance().getDefaultTextSize(),
                    ViewFactory.getInstance().getDefaultTextSize(), TextPlacement.TEXT_C_VIEW_L,
                    0xFF00AEF0, Point.of(0, 0), FontFactory.defaultStyle(),
                    0xFF00AEF0, Point.of(0, 0), FontFactory.defaultStyle(),
                    0xFFFF8A00, Point.of(0, 0), FontFactory.defaultStyle(),
                    0xFFFF8A00, Point.of(0, 0), FontFactory.defaultStyle(),
                    0xFFFF8A00, Point.of(0, 1), FontFactory.defaultStyle(),
                    0xFFFF8A00, Point.of(0, 1), FontFactory.defaultStyle(),
                    0xFF000000, Point.of(0, 0), FontFactory.defaultStyle());
            TextButton neverTextButton = new TextButton(styleConfigNey);

            // NeverButtonPainter draws the frame, the TextButton supplies the text styling, and
            // the listener holds this content so it can reach the host and the group.
            Button neverButton = new NeverButtonPainter(this, neverTextButton);
            string = "NeverETC[i18n]: Never!";
            trueFont = PhoneNumberFacade.normalize(string);
            neverButton.setText(trueFont);
            neverButton.setListener(new NeverClickListener(this));

            // The accept button's config takes two separately built painted layouts, each on the
            // default size with its own fresh, enabled default style.
            TextLayout rateTextSize1 = ViewFactory.getInstance().getDefaultTextSize();
            TextStyle rateStyle1 = TextStyle.createDefault();
            rateStyle1.enable();
            PaintedTextLayout paintedTextLayout1 = PaintedTextLayout.withPaint(rateTextSize1, rateStyle1);
            TextLayout rateTextSize2 = ViewFactory.getInstance().getDefaultTextSize();
            TextStyle rateStyle2 = TextStyle.createDefault();
            rateStyle2.enable();
            PaintedTextLayout paintedTextLayout2 = PaintedTextLayout.withPaint(rateTextSize2, rateStyle2);
            // Every text entry uses one colour, so the accept label keeps the same colour in all
            // states; it has the same (0, 1) offset pair as the decline style.
            TextButton.StyleConfig styleConfigRate = new TextButton.StyleConfig(Insets.of(2, 2, 6, 6), Offset.zero(),
                    Margin.zero(),
                    ViewFactory.getInstance().getEndMargin(), paintedTextLayout1, paintedTextLayout2,
                    TextPlacement.TEXT_C_VIEW_L,
                    0xFF0B445A, Point.of(0, 0), FontFactory.defaultStyle(),
                    0xFF0B445A, Point.of(0, 0), FontFactory.defaultStyle(),
                    0xFF0B445A, Point.of(0, 0), FontFactory.defaultStyle(),
                    0xFF0B445A, Point.of(0, 0), FontFactory.defaultStyle(),
                    0xFF0B445A, Point.of(0, 1), FontFactory.defaultStyle(),
                    0xFF0B445A, Point.of(0, 1), FontFactory.defaultStyle(),
                    0xFF000000, Point.of(0, 0), FontFactory.defaultStyle());
            TextButton rateTextButton = new TextButton(styleConfigRate);

            Button rateButton = new RateMeButtonPainter(this, rateTextButton);
            trueFont = "\u2605 " + PhoneNumberFacade.normalize("RateMe[i18n]: Rate me") + "...";
            rateButton.setText(trueFont);
            rateButton.setListener(new RateMeClickListener(this));

            // This is the only place the group is assigned; getDelegate and both click handlers
            // depend on this same object.
            this.content = LayoutFactory.createVerticalGroup(4);
            WeightedLinearLayout contentInner = this.content;

            // From the inside out: a row holding the title and the stars, createContainerOf
            // entries of 10 and 5 around the message, then a row with the decline button, an 8
            // entry and the accept button, all padded by 8, 8, 4, 8.
            MarginLayout paddedLayout2 = LayoutFactory.createPaddedPanel(LayoutFactory.createVerticalStack(".....",
                    LayoutFactory.createHorizontalStack("--",
                            LayoutFactory.leftMiddle(titleText),
                            LayoutFactory.leftMiddle(LayoutFactory.createPaddedPanel(starsText, 0, 0, -6, -6))),
                    LayoutFactory.createContainerOf(10),
                    LayoutFactory.leftMiddle(messageText),
                    LayoutFactory.createContainerOf(5),
                    LayoutFactory.createHorizontalStack("-.-",
                            neverButton,
                            LayoutFactory.createContainerOf(8),
                            rateButton)), 8, 8, 4, 8);

            // Wrapping the padded tree in HeaderBarPainter puts its fills behind every child; the
            // outer 4, 4, 2, 2 padding lies outside the painted header.
            HeaderBarPainter headerBarPainter = new HeaderBarPainter(this, paddedLayout2);
            MarginLayout paddedLayout = LayoutFactory.createPaddedPanel(headerBarPainter, 4, 4, 2, 2);

            // This panel is the group's only child, so hiding the group hides the entire dialog.
            contentInner.appendChild(paddedLayout);
        }

        @Override
        public void setHost(ReviewStats host) {
            this.host = host;
        }

        @Override
        public Widget getDelegate() {
            return this.content;
        }
    }

    /**
     * Base for the dialog's factories; getType is final, so every provider reports the shared TYPE
     * key.
     */
    public static abstract class RateDialogProvider implements WrapperHost.WrapperFactory {
        @Override
        public final WrapperHost.Wrapper.WrapperKey getType() {
            return RateDialogBase.TYPE;
        }
    }

    /**
     * Base for dialog contents kept in the wrapper cache; each subclass must take the owner
     * through setHost.
     */
    public static abstract class RateDialogBase extends ForwardingWrapper {
        /**
         * Created once when the class initializes, and shared as the cache key by the view
         * constructor and every provider.
         */
        public static final WrapperHost.Wrapper.WrapperKey TYPE = new RateDialogTypeToken();

        public RateDialogBase(WrapperHost.WrapperCache cache) {
            super(cache);
        }

        public abstract void setHost(ReviewStats host);
    }
}
