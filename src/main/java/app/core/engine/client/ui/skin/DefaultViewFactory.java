/*
 * Builds the built-in skin by registering one style or provider object per widget kind with the
 * ViewFactory base class, all inside the constructor. Three text layouts are made from one font at
 * scales 3, 2 and 1 and are shared by reference across the registered styles and the size getters.
 * retain and release forward to those three layouts, so callers must pair them. The remaining
 * overrides return fixed values: null drawables, Audio2.DEFAULT margins and
 * FontFactory.defaultStyle() paddings.
 */
package app.core.engine.client.ui.skin;

import app.audio2.Audio2;
import app.input.Disposable;
import app.emoticon.FontFactory;
import app.font.load.ViewFactory;
import app.ui.layout2.EmptyDrawable;
import font.bitmap.Justification;
import font.bitmap.ScaledTextLayout;
import font.bitmap.TextLayout;
import app.mesh.Mesh;
import animation.NoopAnimation;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout.value.Spacing;
import app.ui.layout.value.TextPlacement;
import app.ui.view.factory.ToastTypeFactory;
import app.ui.view.factory.ToastView;
import app.ui.view.factory.TypeFactory;
import app.advice.label.ButtonSkin;
import app.advice.label.HintView;
import app.advice.label.LabelView;
import app.advice.label.LegendStyle;
import app.advice.label.LinearPainter;
import app.advice.label.TextButton;
import app.ui.scroll.ContentLayout;
import app.ui.scroll.OrientedScrollbar;
import app.ui.scroll.PaddedLayout;
import app.ui.scroll.Scrollbar;
import app.ui.scroll.SimpleLayout;
import app.ui.scroll.SpacingLayout;
import app.ui.scroll.TabLayout;

/** Default skin: registers the built-in widget styles. */
public class DefaultViewFactory extends ViewFactory {
    /**
     * Instance initializers run after the ViewFactory constructor returns and before this
     * constructor's body, so all three layouts are set by the time the register calls below use
     * them. Each calls FontFactory.getFont() separately; only the scale differs. With these
     * values, large text is three times the small scale and default text is twice it.
     */
    public final TextLayout largeTextSize   = ScaledTextLayout.withScale(FontFactory.getFont(), 3.0f);
    public final TextLayout defaultTextSize = ScaledTextLayout.withScale(FontFactory.getFont(), 2.0f);
    public final TextLayout smallTextSize   = ScaledTextLayout.withScale(FontFactory.getFont(), 1.0f);

    /**
     * getBackgroundDrawable, getEndMargin and getTopMargin are overridable and are called here, so
     * a subclass override changes what gets registered. Such an override would run before the
     * subclass's own fields are initialized.
     */
    public DefaultViewFactory() {
        // The toast style passes null as its second argument and uses the large layout, unlike the
        // label styles below, which use the default one.
        register(new ToastView.ToastViewFactory(
                NoopAnimation.NoopFactory.INSTANCE,
                null,
                Insets.zero(),
                largeTextSize,
                0xFFFF0000,
                0.25f,
                0.4f,
                2.1f,
                EmptyDrawable.INSTANCE
        ));

        // Eight spacer drawables follow the boolean, in four pairs of colours. The background
        // comes from getBackgroundDrawable(), which is null in this class unless a subclass
        // overrides it.
        register(new OrientedScrollbar.OrientedScrollbarConfig(
                Insets.of(16, 16, 16, 16),
                Offset.of(32, 32),
                getBackgroundDrawable(),
                true,
                FontFactory.newSpacer(0x80000000),
                FontFactory.newSpacer(0x80000000),
                FontFactory.newSpacer(0xFFFFFFFF),
                FontFactory.newSpacer(0xFFFFFF00),
                FontFactory.newSpacer(0xFFFF0000),
                FontFactory.newSpacer(0xFFFFFFFF),
                FontFactory.newSpacer(0xFFFFFF00),
                FontFactory.newSpacer(0xFFFF0000)
        ));

        // Same argument shape as the oriented config above, but with zero insets and offset and
        // EmptyDrawable.INSTANCE in all eight drawable slots instead of spacers.
        register(new Scrollbar.ScrollbarConfig(
                Insets.zero(),
                Offset.zero(),
                getBackgroundDrawable(),
                true,
                EmptyDrawable.INSTANCE,
                EmptyDrawable.INSTANCE,
                EmptyDrawable.INSTANCE,
                EmptyDrawable.INSTANCE,
                EmptyDrawable.INSTANCE,
                EmptyDrawable.INSTANCE,
                EmptyDrawable.INSTANCE,
                EmptyDrawable.INSTANCE
        ));

        // Only this params object takes null as its third argument; the content and simple layouts
        // below get a spacer there.
        register(new PaddedLayout.Params(Insets.of(8, 8, 8, 8), Offset.zero(), null));

        register(new ContentLayout.ContentParams(Insets.zero(), Offset.zero(), FontFactory.newSpacer(0xFF808080)));

        register(new SimpleLayout.SimpleParams(Insets.zero(), Offset.zero(), FontFactory.newSpacer(0xFF808080)));

        // Spacing.of(0) sets zero spacing.
        register(new SpacingLayout.SpacingParams(Spacing.of(0)));

        // After the five leading zeros and the text placement come four groups of colour, Point
        // and spacer, followed by one final spacer. The first three groups share a text colour and
        // differ only in their spacer colour. The label slot uses the large layout, while the two
        // slots after it are null.
        register(new TabLayout.TabLayoutStyle(
                0,
                0,
                0,
                0,
                0,
                Insets.of(2, 2, 8, 5),
                Offset.of(140, 40),
                Margin.of(3),
                getEndMargin(),
                largeTextSize,
                null,
                null,
                TextPlacement.TEXT_L_VIEW_L,
                0xFF0000A0,
                Point.of(0, 0),
                FontFactory.newSpacer(0xFF000040),
                0xFF0000A0,
                Point.of(0, 0),
                FontFactory.newSpacer(0xFF000060),
                0xFF0000A0,
                Point.of(0, 0),
                FontFactory.newSpacer(0xFF000080),
                0xFFFFFFFF,
                Point.of(0, 0),
                FontFactory.newSpacer(0xFF0000A0),
                FontFactory.newSpacer(0xFF000020)
        ));

        // Identical to the label appearance below except for one extra trailing spacer argument.
        register(new LegendStyle.Params(
                Insets.zero(),
                defaultTextSize,
                0xFFFFFFFF,
                Justification.POPULAR,
                Justification.POPULAR,
                FontFactory.newSpacer(0xFF808080)
        ));

        register(new LabelView.LabelAppearance(Insets.zero(), defaultTextSize, 0xFFFFFFFF, Justification.POPULAR, Justification.POPULAR));

        // Hints use the small layout and a different text colour; otherwise they match the label
        // appearance above.
        register(new HintView.HintAppearance(Insets.zero(), smallTextSize, 0xFFD0D0D0, Justification.POPULAR, Justification.POPULAR));

        // The two boxes wrap the same spacer colour, and the only difference between them is the
        // swapped 0 and 1 arguments.
        register(new LinearPainter.LinearPainterFactory(FontFactory.createBox(FontFactory.newSpacer(0xFF000060), 0, 1), Insets.zero(), FontFactory.createBox(FontFactory.newSpacer(0xFF000060), 1, 0), Insets.zero()));

        // Passes defaultTextSize twice and takes its margin from getEndMargin(). Seven groups of
        // colour, Point and sized-margin drawable follow the placement. In the first six the Point
        // is (0, 0) for four groups and (0, 1) for the last two, while the seventh has its own
        // text colour.
        register(new TextButton.StyleConfig(
                Insets.of(2, 2, 2, 2),
                Offset.zero(),
                Margin.of(3),
                getEndMargin(),
                defaultTextSize,
                defaultTextSize,
                TextPlacement.TEXT_C_VIEW_L,
                0xFFD0D0D0,
                Point.of(0, 0),
                FontFactory.createSizedMargin(FontFactory.newSpacer(0xFF000040), 1),
                0xFFD0D0D0,
                Point.of(0, 0),
                FontFactory.createSizedMargin(FontFactory.newSpacer(0xFF000040), 1),
                0xFFD0D0D0,
                Point.of(0, 0),
                FontFactory.createSizedMargin(FontFactory.newSpacer(0xFF000060), 1),
                0xFFD0D0D0,
                Point.of(0, 0),
                FontFactory.createSizedMargin(FontFactory.newSpacer(0xFF000060), 1),
                0xFFD0D0D0,
                Point.of(0, 1),
                FontFactory.createSizedMargin(FontFactory.newSpacer(0xFF000080), 1),
                0xFFD0D0D0,
                Point.of(0, 1),
                FontFactory.createSizedMargin(FontFactory.newSpacer(0xFF000080), 1),
                0xFF505050,
                Point.of(0, 0),
                FontFactory.createSizedMargin(FontFactory.newSpacer(0xFF000020), 1)
        ));

        // Follows the same pattern as the text button style, but with fourteen colour, Point and
        // drawable groups and a margin from getTopMargin() in place of getEndMargin(). Groups come
        // in identical pairs up to the last two, which differ in Point and drawable colour.
        register(new ButtonSkin.Style(
                Insets.of(2, 2, 2, 2),
                Offset.zero(),
                Margin.of(3),
                getTopMargin(),
                defaultTextSize,
                TextPlacement.TEXT_C_VIEW_L,
                0xFFD0D0D0,
                Point.of(0, 0),
                FontFactory.createSizedMargin(FontFactory.newSpacer(0xFF000040), 1),
                0xFFD0D0D0,
                Point.of(0, 0),
                FontFactory.createSizedMargin(FontFactory.newSpacer(0xFF000040), 1),
                0xFFD0D0D0,
                Point.of(0, 0),
                FontFactory.createSizedMargin(FontFactory.newSpacer(0xFF000060), 1),
                0xFFD0D0D0,
                Point.of(0, 0),
                FontFactory.createSizedMargin(FontFactory.newSpacer(0xFF000060), 1),
                0xFFD0D0D0,
                Point.of(0, 1),
                FontFactory.createSizedMargin(FontFactory.newSpacer(0xFF000080), 1),
                0xFFD0D0D0,
                Point.of(0, 1),
                FontFactory.createSizedMargin(FontFactory.newSpacer(0xFF000080), 1),
                0xFFD0D0D0,
                Point.of(0, 1),
                FontFactory.createSizedMargin(FontFactory.newSpacer(0xFF0000A0), 1),
                0xFFD0D0D0,
                Point.of(0, 1),
                FontFactory.createSizedMargin(FontFactory.newSpacer(0xFF0000A0), 1),
                0xFFD0D0D0,
                Point.of(0, 1),
                FontFactory.createSizedMargin(FontFactory.newSpacer(0xFF0000C0), 1),
                0xFFD0D0D0,
                Point.of(0, 1),
                FontFactory.createSizedMargin(FontFactory.newSpacer(0xFF0000C0), 1),
                0xFFD0D0D0,
                Point.of(0, 0),
                FontFactory.createSizedMargin(FontFactory.newSpacer(0xFF000060), 1),
                0xFFD0D0D0,
                Point.of(0, 0),
                FontFactory.createSizedMargin(FontFactory.newSpacer(0xFF000060), 1),
                0xFF505050,
                Point.of(0, 0),
                FontFactory.createSizedMargin(FontFactory.newSpacer(0xFF000020), 1),
                0xFF505050,
                Point.of(0, 1),
                FontFactory.createSizedMargin(FontFactory.newSpacer(0xFF000060), 1)
        ));

        // The two providers take no arguments and are registered after all the style objects.
        register(new TypeFactory.Provider());

        register(new ToastTypeFactory.ToastTypeProvider());
    }

    @Override
    public TextLayout getDefaultTextSize() {
        // This is the same object the constructor passed to the legend, label and button styles.
        return defaultTextSize;
    }

    @Override
    public TextLayout getLargeTextSize() {
        return largeTextSize;
    }

    @Override
    public TextLayout getSmallTextSize() {
        return smallTextSize;
    }

    /** Adds a holder: each layout is retained once, as release releases each once. */
    @Override
    public void retain() {
        largeTextSize.retain();

        defaultTextSize.retain();

        smallTextSize.retain();
    }

    @Override
    public void release() {
        // Releases the same three layouts that retain retains, so each release balances exactly
        // one earlier retain call.
        largeTextSize.release();

        defaultTextSize.release();

        smallTextSize.release();
    }

    @Override
    public Audio2 getStartMargin() {
        // All three margin getters return the same constant, Audio2.DEFAULT.
        return Audio2.DEFAULT;
    }

    @Override
    public Audio2 getEndMargin() {
        return Audio2.DEFAULT;
    }

    @Override
    public Audio2 getTopMargin() {
        return Audio2.DEFAULT;
    }

    @Override
    public Mesh getTopPadding() {
        // All four padding getters call FontFactory.defaultStyle() on every invocation instead of
        // keeping a field.
        return FontFactory.defaultStyle();
    }

    @Override
    public Mesh getBottomPadding() {
        return FontFactory.defaultStyle();
    }

    @Override
    public Mesh getLeftPadding() {
        return FontFactory.defaultStyle();
    }

    @Override
    public Mesh getRightPadding() {
        return FontFactory.defaultStyle();
    }

    @Override
    public Disposable getBackgroundDrawable() {
        // Returning null here also puts null into both scrollbar configs registered in the
        // constructor.
        return null;
    }

    @Override
    public Disposable getForegroundDrawable() {
        return null;
    }

    @Override
    public Disposable getPressedDrawable() {
        return null;
    }

    @Override
    public boolean supportsBlur() {
        // Always reports no blur support in this skin.
        return false;
    }

    @Override
    public Disposable getNormalDrawable() {
        return null;
    }

    @Override
    public Disposable getDisabledDrawable() {
        return null;
    }

    @Override
    public Disposable getCheckedDrawable() {
        // Like the other drawable getters in this class, it returns null.
        return null;
    }
}
