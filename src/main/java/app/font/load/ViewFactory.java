/*
 * Turns comma-separated spec strings into view parts and builds the program's view objects, as an
 * abstract base that a subclass completes with its own text sizes, drawables, sounds and padding
 * meshes. The constructor fills a shared provider map keyed by identity, which findCached later
 * reads under the same lock that register writes under. Each create method returns a new object
 * bound to this factory. The parsers handle colors, insets, orientation, text style and size,
 * justification, alignment, transitions and image-backed meshes. Most throw
 * RuntimeWrapperException or a number-format exception on input they do not recognise, and return
 * a fixed default for null or empty input.
 */
package app.font.load;

import app.audio.sound.Sound2;
import app.audio2.Audio2;
import app.glyph.error.RuntimeWrapperException;
import app.refcount.RefCounted;
import app.input.Disposable;
import app.graphics.texture.Texture;
import app.cache.StringMap;
import easing.LinearInterpolator;
import easing.OvershootInterpolator;
import anime.frame.ParticleEmitter;
import animation.AlphaAnimation.AlphaFactory;
import animation.AlternateAnimation.AlternateFactory;
import animation.Animation;
import animation.ColorFilterAnimation.ColorFilterFactory;
import animation.FadeAnimation.FadeBuilder;
import animation.NoopAnimation;
import animation.SlideAnimation.SlideBuilder;
import app.color.NamedColor;
import app.mesh.Mesh;
import app.mesh.layout.Compass;
import app.mesh.layout.Orientation;
import app.ui.layout2.PaddedElement;
import app.ui.layout2.EmptyDrawable;
import app.ui.layout2.NinePatchElement;
import app.ui.layout2.ColorDrawable;
import app.ui.layout2.HorizontalStrip;
import app.ui.layout2.VerticalStrip;
import app.ui.layout2.NinePatch;
import app.ui.layout2.ImageElement;
import app.ui.layout2.HorizontalThreeSplit;
import app.ui.layout2.VerticalThreeSplit;
import font.bitmap.Justification;
import font.bitmap.ScaledTextLayout;
import font.bitmap.PaintedTextLayout;
import font.bitmap.TextLayout;
import font.bitmap.TextStyle;
import app.phone.util.StringUtils;
import app.ui.layout.value.TextPlacement;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.MaxSize;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Placement;
import app.ui.layout.value.Point;
import app.ui.layout.value.Spacing;
import app.ui.dialog.layout.AnchoredPopup;
import app.ui.dialog.layout.DialogView;
import app.ui.dialog.layout.OptionMenuView;
import app.ui.dialog.layout.OptionPanelLayout;
import view.tile.layout.TileGrid;
import app.ui.view.stub.ClippedTile;
import app.ui.view.stub.EdgeTile;
import app.ui.view.stub.FillTile;
import app.ui.view.stub.GlowTile;
import app.ui.view.stub.HoverTile;
import app.ui.view.stub.IconTile;
import app.ui.view.stub.ItemGrid;
import app.ui.view.stub.JoinTile;
import app.ui.view.stub.KeyTile;
import app.ui.view.stub.LinkTile;
import app.ui.view.stub.MarkTile;
import app.ui.view.stub.NoopChildRenderer;
import app.ui.view.stub.NoopChildLayouter;
import app.ui.view.stub.NoopChildPainter;
import app.ui.view.stub.NoopChildTracker;
import app.ui.view.stub.NoopAnimator;
import app.ui.view.stub.NoteTile;
import app.ui.view.stub.OverlayTile;
import app.ui.view.stub.PanelTile;
import app.ui.view.stub.QuadTile;
import app.ui.view.stub.RowTile;
import app.ui.view.stub.ShadeTile;
import app.ui.view.stub.TextTile;
import app.ui.view.stub.TileImpl;
import app.ui.view.stub.ToastRenderer;
import app.ui.view.factory.ToastView;
import app.advice.label.AdviceLabel;
import app.advice.label.InputFieldView;
import app.advice.label.ButtonBarView;
import app.advice.label.ButtonPainter;
import app.advice.label.ButtonSkin;
import app.advice.label.HintView;
import app.advice.label.KnobRenderer;
import app.advice.label.LabelView;
import app.advice.label.LinearPainter;
import app.advice.label.OptionMenu;
import app.advice.label.PopupMenuView;
import app.advice.label.SimpleTextElement;
import app.advice.label.StyledInputUi;
import app.advice.label.TextBlock;
import app.advice.label.TextButton;
import app.advice.label.TextLabelLayout;
import app.advice.label.TextRenderer;
import app.advice.label.TooltipRenderer;
import app.advice.label.TransitionTextElement;
import app.ui.scroll.FadingTextView;
import app.ui.scroll.OrientedScrollbar;
import app.ui.scroll.PaddedLayout;
import app.ui.scroll.ContentLayout;
import app.ui.scroll.SpacingLayout;
import app.ui.scroll.TabLayout;
import app.ui.scroll.Scrollbar;
import app.ui.scroll.SimpleLayout;
import app.ui.view.ViewModel;
import app.ui.view.base.ChildLayouter;
import app.ui.view.base.ChildRenderer;
import app.ui.dialog.layout.ContentView;

/**
 * Implements the ViewModel creation methods and reference counting. Only the abstract resource
 * getters, the two non-final create methods and the plain parse methods can be changed by a
 * subclass. Every other create method is final.
 */
public abstract class ViewFactory
        implements ViewModel, RefCounted {
    /**
     * parseTransition returns this shared factory for a null or empty transition spec.
     */
    public static final Animation.Factory DEFAULT_TRANSITION = NoopAnimation.NoopFactory.INSTANCE;
    /**
     * Used for the "popper" transition. It pairs an overshoot fade with a reversed linear fade,
     * both with duration 0.1, hideAfterCollapsed false and alpha .8f. These arguments follow the
     * same order as the four-value "expand" form. A single instance is built once and returned on
     * every call.
     */
    public static final Animation.Factory POPPER_TRANSITION = new AlternateFactory(
            new FadeBuilder(OvershootInterpolator.STRONG, 0.1, false, .8f),
            new FadeBuilder(LinearInterpolator.INSTANCE, 0.1, false, .8f).reversedFactory());

    /**
     * Field initializers run before this body, so cache and cacheLock already exist when register
     * is called here. register is final, so a subclass cannot intercept these registrations.
     * Subclass constructor code runs only after all of them are in the map.
     */
    public ViewFactory() {
        register(new MarkTile.Provider());
        register(new NoteTile.Provider());
        register(new QuadTile.Provider());
        register(new RowTile.Provider());
        register(new TextTile.Provider());
        register(new ShadeTile.Provider());
        register(new OverlayTile.Provider());
        register(new NoopAnimator.NoopAnimatorFactory());
        register(new TileImpl.Provider());
        register(new ClippedTile.Provider());
        register(new NoopChildRenderer.NoopChildRendererFactory());
        register(new NoopChildLayouter.NoopChildLayouterFactory());
        register(new GlowTile.Provider());
        register(new HoverTile.Provider());
        register(new IconTile.Provider());
        register(new JoinTile.Provider());
        register(new KeyTile.Provider());
        register(new LinkTile.Provider());
        register(new FillTile.Provider());
        register(new PanelTile.Provider());
        register(new NoopChildTracker.NoopChildTrackerFactory());
        register(new NoopChildPainter.NoopChildPainterFactory());
        register(new EdgeTile.Provider());
        register(new ToastRenderer.ToastRendererFactory());
        register(new ItemGrid.ItemTypeProvider());
        register(new TileGrid.TypeProvider());
    }

    /**
     * The cast means the instance held by ViewModel.Holder must be a ViewFactory. Any other
     * ViewModel there makes this throw ClassCastException.
     */
    public static ViewFactory getInstance() {
        return (ViewFactory) ViewModel.Holder.getInstance();
    }

    /**
     * Provider map filled by register and read by findCached. Both access it only while holding
     * cacheLock.
     */
    public final StringMap<IdentityKey, Keyed> cache =
            new StringMap<>(128);
    /**
     * A dedicated monitor for cache. Any other code that touches the public cache field must also
     * synchronize on this object to stay consistent with register and findCached.
     */
    public final Object cacheLock = new Object();

    /**
     * Not final, unlike most create methods, so a subclass may supply a different layouter. The
     * default binds a new NoopChildLayouter to this factory.
     */
    @Override
    public ChildLayouter createViewHolder() {
        return new NoopChildLayouter<>(this);
    }

    /**
     * Stores the provider under the key from its own getType. Because keys compare by identity, a
     * lookup only finds it when given that same key instance.
     */
    public final void register(Keyed r) {
        synchronized (cacheLock) {
            cache.put(r.getType(), r);
        }
    }

    /**
     * Also left overridable. Each call returns a new NoopChildRenderer bound to this factory.
     */
    @Override
    public ChildRenderer createTextRenderer() {
        return new NoopChildRenderer<>(this);
    }

    @Override
    public final GlowTile createImageLoader() {
        return new GlowTile<>(this);
    }

    @Override
    public final TileGrid createFrameBuilder() {
        return new TileGrid<>(this);
    }

    @Override
    public final StyledInputUi createTableLayout() {
        return new StyledInputUi<>(this);
    }

    @Override
    public final AdviceLabel createListAdapter() {
        return new AdviceLabel<>(this);
    }

    @Override
    public final IconTile createSlotMap() {
        return new IconTile<>(this);
    }

    @Override
    public final OptionMenu createGridBuilder() {
        return new OptionMenu<>(this);
    }

    @Override
    public final QuadTile createPathRenderer() {
        return new QuadTile<>(this);
    }

    @Override
    public final OptionPanelLayout createRouteNode() {
        return new OptionPanelLayout<>(this);
    }

    @Override
    public final ShadeTile createScrollHandler() {
        return new ShadeTile<>(this);
    }

    @Override
    public final ToastView createCanvasState() {
        return new ToastView<>(this);
    }

    @Override
    public final PopupMenuView createMenuBinder() {
        return new PopupMenuView<>(this);
    }

    @Override
    public final SimpleLayout createPopupHost() {
        return new SimpleLayout<>(this);
    }

    @Override
    public final KnobRenderer createDragController() {
        return new KnobRenderer<>(this);
    }

    @Override
    public final OptionMenuView createStickyHelper() {
        return new OptionMenuView<>(this);
    }

    @Override
    public final TextRenderer createSwipeDetector() {
        return new TextRenderer<>(this);
    }

    @Override
    public final LabelView createAnimationPlayer() {
        return new LabelView<>(this);
    }

    @Override
    public final LinearPainter createLinearPainter() {
        return new LinearPainter<>(this);
    }

    @Override
    public final ButtonSkin getToggleButtonRenderer() {
        return new ButtonSkin<>(this);
    }

    @Override
    public final TextButton createClipper() {
        return new TextButton<>(this);
    }

    @Override
    public final ButtonBarView createTooltipView() {
        return new ButtonBarView<>(this);
    }

    @Override
    public final TextLabelLayout createBadgeView() {
        return new TextLabelLayout<>(this);
    }

    @Override
    public final TextBlock createDividerView() {
        return new TextBlock<>(this);
    }

    @Override
    public final PanelTile createSpinner() {
        return new PanelTile<>(this);
    }

    @Override
    public final LinkTile createTooltipLayer() {
        return new LinkTile(this);
    }

    @Override
    public final OverlayTile createCardView() {
        return new OverlayTile<>(this);
    }

    @Override
    public final ClippedTile createRippleEffect() {
        return new ClippedTile<>(this);
    }

    @Override
    public final FadingTextView createFlowLayout() {
        return new FadingTextView<>(this);
    }

    @Override
    public final PaddedLayout createBorderDrawer() {
        return new PaddedLayout<>(this);
    }

    @Override
    public final OrientedScrollbar createGestureRecognizer() {
        return new OrientedScrollbar<>(this);
    }

    @Override
    public final KeyTile createTooltipManager() {
        return new KeyTile<>(this);
    }

    /**
     * Unlike the other create methods, this one builds the layout from the provider cached under
     * TabLayout.TYPE, cast to TabLayoutStyle, instead of from this factory. A provider of another
     * type under that key makes this throw ClassCastException.
     */
    @Override
    public final TabLayout createScrollPane() {
        return new TabLayout<>((TabLayout.TabLayoutStyle) findCached(TabLayout.TYPE));
    }

    @Override
    public final ItemGrid createDrawableCache() {
        return new ItemGrid<>(this);
    }

    @Override
    public final TransitionTextElement createTabBar() {
        return new TransitionTextElement<>(this);
    }

    @Override
    public final DialogView createStateMachine() {
        return new DialogView<>(this);
    }

    @Override
    public final NoopAnimator createSizeCalculator() {
        return new NoopAnimator<>(this);
    }

    @Override
    public final HintView createPaintPool() {
        return new HintView<>(this);
    }

    @Override
    public final NoopChildPainter createTouchHandler() {
        return new NoopChildPainter<>(this);
    }

    @Override
    public final ToastRenderer createProgressBar() {
        return new ToastRenderer<>(this);
    }

    @Override
    public final RowTile createOverlayView() {
        return new RowTile<>(this);
    }

    @Override
    public final TextTile createBackdrop() {
        return new TextTile<>(this);
    }

    @Override
    public final Scrollbar createTextWatcher() {
        return new Scrollbar<>(this);
    }

    @Override
    public final HoverTile createStatusBar() {
        return new HoverTile<>(this);
    }

    @Override
    public final FillTile createFrameCache() {
        return new FillTile<>(this);
    }

    @Override
    public final NoopChildTracker createDialogHost() {
        return new NoopChildTracker<>(this);
    }

    @Override
    public final SimpleTextElement createIconView() {
        return new SimpleTextElement<>(this);
    }

    @Override
    public final MarkTile createChipView() {
        return new MarkTile<>(this);
    }

    @Override
    public final ButtonPainter createSliderView() {
        return new ButtonPainter<>(this);
    }

    @Override
    public final EdgeTile createToggleView() {
        return new EdgeTile<>(this);
    }

    @Override
    public final AnchoredPopup createRatingBar() {
        return new AnchoredPopup<>(this);
    }

    @Override
    public final TooltipRenderer createCarouselView() {
        return new TooltipRenderer<>(this);
    }

    @Override
    public final NoteTile createPagerView() {
        return new NoteTile<>(this);
    }

    @Override
    public final CaptionLabel createCaptionLabel() {
        return new CaptionLabel<>(this);
    }

    @Override
    public final InputFieldView createBadgeLabel() {
        return new InputFieldView<>(this);
    }

    @Override
    public final SpacingLayout createScrollList() {
        return new SpacingLayout<>(this);
    }

    @Override
    public final app.advice.label.OptionMenuView createIconLabel() {
        return new app.advice.label.OptionMenuView<>(this);
    }

    /**
     * Reads under cacheLock, so it sees every registration completed by register, including those
     * from the constructor.
     */
    public final Keyed findCached(IdentityKey key) {
        synchronized (cacheLock) {
            return cache.get(key);
        }
    }

    @Override
    public final JoinTile createJoinTile() {
        return new JoinTile<>(this);
    }

    @Override
    public final app.ui.scroll.TextLayout createScrollIndicator() {
        return new app.ui.scroll.TextLayout<>(this);
    }

    @Override
    public final ContentLayout createScrollGrid() {
        return new ContentLayout<>(this);
    }

    @Override
    public ContentView createContentRenderer() {
        return new ContentView<>(this);
    }

    /**
     * Every color in the spec parsers goes through here. NamedColor.argbOrDefault receives
     * 0xFFFFFFFF as its default, which in ARGB is opaque white.
     */
    public int parseIntOrDefault(String colorString) {
        return NamedColor.argbOrDefault(colorString, 0xFFFFFFFF);
    }

    public Offset parseDimension(String dimension) {
        return Offset.parse(dimension);
    }

    public Insets parseScaleType(String padding) {
        return Insets.parse(padding);
    }

    public Point parseGravity(String gravity) {
        return Point.parse(gravity);
    }

    /**
     * "large" and "small" match in any case. The "cap-" prefix is case-sensitive, so "CAP-12"
     * falls through to the default size. For "cap-12.5", substring(4) gives "12.5", and the
     * default layout is scaled to a target height of 12.5f. A non-numeric tail such as "cap-x"
     * throws NumberFormatException. Null and any other text return getDefaultTextSize.
     */
    public TextLayout parseFontSize(String modifier) {
        if (modifier != null && "large".equalsIgnoreCase(modifier)) {
            return getLargeTextSize();
        } else if (modifier != null && "small".equalsIgnoreCase(modifier)) {
            return getSmallTextSize();
        } else if (modifier != null && modifier.startsWith("cap-")) {
            float cap = Float.parseFloat(modifier.substring(4));
            return ScaledTextLayout.withTargetHeight(getDefaultTextSize(), cap);
        } else {
            return getDefaultTextSize();
        }
    }

    public Margin parseBorder(String margin) {
        return Margin.parse(margin);
    }

    public MaxSize parseAutoSize(String spacing) {
        return MaxSize.parse(spacing);
    }

    public Placement parseRotation(String rotation) {
        return Placement.parse(rotation);
    }

    public Spacing parseFill(String weightSpec) {
        return Spacing.parse(weightSpec);
    }

    /**
     * The names that other style builders call these parsers by.
     */
    public int parseColor(String colorString) {
        return parseIntOrDefault(colorString);
    }

    public Insets parsePadding(String padding) {
        return parseScaleType(padding);
    }

    public Point parsePoint(String point) {
        return parseGravity(point);
    }

    public Margin parseMargin(String margin) {
        return parseBorder(margin);
    }

    public MaxSize parseMaxSize(String maximum) {
        return parseAutoSize(maximum);
    }

    public Spacing parseSpacing(String spacing) {
        return parseFill(spacing);
    }

    public TextPlacement parseTextPlacement(String align) {
        return parseAlign(align);
    }

    public Justification parseJustification(String justification) {
        return parseJustify(justification);
    }

    /**
     * Alias for loadDrawable. Like that overload, this two-argument form uses the whole texture as
     * the region.
     */
    public Mesh loadView(Texture image, String spec) {
        return loadDrawable(image, spec);
    }

    /**
     * Alias for the region form of loadDrawable. Spec offsets are measured from x and y.
     */
    public Mesh loadView(Texture image, String spec, int x, int y, int width, int height) {
        return loadDrawable(image, spec, x, y, width, height);
    }

    /**
     * Only the first character is checked, so "vertical", "V" and "vx" all give VERTICAL, and
     * "horizontal" or "H" give HORIZONTAL. Null and empty also give VERTICAL. Any other first
     * character throws RuntimeWrapperException.
     */
    public Orientation parseOrientation(String orientation) {
        if (orientation == null || "".equals(orientation)) {
            return Orientation.VERTICAL;
        } else {
            switch (orientation.charAt(0)) {
            case 'V':
            case 'v':
                return Orientation.VERTICAL;
            case 'H':
            case 'h':
                return Orientation.HORIZONTAL;
            default:
                throw new RuntimeWrapperException("Orientation no implemented: " + orientation);
            }
        }
    }

    public TextStyle parseTextStyle(String style) {
        if (style == null || "".equals(style)) {
            return null;
        }
        // Only the first value selects the style. Later values are arguments for the styles that
        // take one. A null return means plain text, and parseTextAppearance then leaves the layout
        // unwrapped.
        String[] values = style.split(",");
        // Keywords match in any case. A style made only of commas splits to an empty array, so
        // this index throws ArrayIndexOutOfBoundsException.
        if ("plain".equalsIgnoreCase(values[0])) {
            return null;
        } else if ("shadow".equalsIgnoreCase(values[0])) {
            TextStyle textStyle = TextStyle.createDefault();
            textStyle.clearRaisedShadow();
            return textStyle;
        } else if ("bold".equalsIgnoreCase(values[0])) {
            TextStyle textStyle = TextStyle.createDefault();
            textStyle.enable();
            return textStyle;
        } else if ("outline".equalsIgnoreCase(values[0])) {
            // Outline
            if (values.length >= 2) {
                TextStyle textStyle = TextStyle.createDefault();
                textStyle.setBackgroundColorInt(parseIntOrDefault(values[1]));
                return textStyle;
            } else {
                TextStyle textStyle = TextStyle.createDefault();
                textStyle.setBlackBackground();
                return textStyle;
            }
        } else if ("engrave".equalsIgnoreCase(values[0])) {
            // engrave,true
            if (values.length >= 2 && Boolean.parseBoolean(values[1])) {
                TextStyle textStyle = TextStyle.createDefault();
                textStyle.useRaisedDarkShadow();
                return textStyle;
            } else {
                TextStyle textStyle = TextStyle.createDefault();
                textStyle.setLightShadow();
                return textStyle;
            }
        } else if ("emboss".equalsIgnoreCase(values[0])) {
            // emboss,true
            if (values.length >= 2 && Boolean.parseBoolean(values[1])) {
                TextStyle textStyle = TextStyle.createDefault();
                textStyle.useRaisedDarkShadowAlt();
                return textStyle;
            } else {
                TextStyle textStyle = TextStyle.createDefault();
                textStyle.setDarkShadow();
                return textStyle;
            }
        } else if ("glow".equalsIgnoreCase(values[0])) {
            // Glow
            if (values.length >= 2) {
                TextStyle textStyle = TextStyle.createDefault();
                textStyle.setBorderColorInt(parseIntOrDefault(values[1]));
                return textStyle;
            } else {
                TextStyle textStyle = TextStyle.createDefault();
                textStyle.setWhiteBorder();
                return textStyle;
            }
        }
        // Reached for any first value not listed above, including one with surrounding spaces such
        // as " bold", since no trimming is done.
        throw new RuntimeWrapperException("Unknown style: " + values[0]);
    }

    /**
     * The whole string must equal one of the codes, ignoring case. "po" gives POPULAR_OPPOSITE,
     * but "pop" throws. Null and empty act like "P".
     */
    public Justification parseJustify(String justification) {
        if (justification == null || "".equals(justification)) {
            return Justification.POPULAR;
        } else if ("P".equalsIgnoreCase(justification)) {
            return Justification.POPULAR;
        } else if ("PO".equalsIgnoreCase(justification)) {
            return Justification.POPULAR_OPPOSITE;
        } else if ("N".equalsIgnoreCase(justification)) {
            return Justification.NATURAL;
        } else if ("NO".equalsIgnoreCase(justification)) {
            return Justification.NATURAL_OPPOSITE;
        } else if ("C".equalsIgnoreCase(justification)) {
            return Justification.CENTRED;
        } else {
            throw new RuntimeWrapperException("Unknown justify: " + justification);
        }
    }

    public Animation.Factory parseTransition(String transition) {
        if (transition == null || "".equals(transition)) {
            return DEFAULT_TRANSITION;
        } else {
            // String.split drops trailing empty strings, so "flying,0.25," has two values and
            // takes the two-value branch. Durations are parsed as doubles and passed on unchanged.
            String[] values = transition.split(",");
            // Arguments are positional: duration, then color. "color,0.5,X" builds a linear
            // ColorFilterFactory with duration 0.5 and color parseIntOrDefault(X). "color,0.5"
            // keeps the factory's own default color.
            if ("color".equalsIgnoreCase(values[0])) {
                LinearInterpolator interpolator = LinearInterpolator.INSTANCE;
                if (values.length >= 3) {
                    double duration = Double.parseDouble(values[1]);
                    int color = parseIntOrDefault(values[2]);
                    return new ColorFilterFactory(interpolator, duration, color);
                } else if (values.length >= 2) {
                    double duration = Double.parseDouble(values[1]);
                    return new ColorFilterFactory(interpolator, duration);
                } else {
                    return new ColorFilterFactory();
                }
            } else if ("alpha".equalsIgnoreCase(values[0])) {
                LinearInterpolator interpolator = LinearInterpolator.INSTANCE;
                if (values.length >= 2) {
                    double duration = Double.parseDouble(values[1]);
                    return new AlphaFactory(interpolator, duration);
                } else {
                    return new ColorFilterFactory();
                }
            } else if ("expand".equalsIgnoreCase(values[0])) {
                LinearInterpolator interpolator = LinearInterpolator.INSTANCE;
                if (values.length >= 4) {
                    double duration = Double.parseDouble(values[1]);
                    boolean hideAfterCollapsed = Boolean.parseBoolean(values[2]);
                    float alpha = Float.parseFloat(values[3]);
                    return new FadeBuilder(interpolator, duration, hideAfterCollapsed, alpha);
                } else if (values.length >= 3) {
                    double duration = Double.parseDouble(values[1]);
                    boolean hideAfterCollapsed = Boolean.parseBoolean(values[2]);
                    return new FadeBuilder(interpolator, duration, hideAfterCollapsed);
                } else if (values.length >= 2) {
                    double duration = Double.parseDouble(values[1]);
                    boolean hideAfterCollapsed = false;
                    return new FadeBuilder(interpolator, duration, hideAfterCollapsed);
                } else {
                    return new FadeBuilder();
                }
            } else if ("flying".equalsIgnoreCase(values[0])) {
                LinearInterpolator interpolator = LinearInterpolator.INSTANCE;
                Compass direction = null;
                if (values.length >= 3) {
                    switch (values[2].charAt(0)) {
                    case 'N':
                    case 'n':
                        direction = Compass.NORTH;
                        break;
                    case 'S':
                    case 's':
                        direction = Compass.SOUTH;
                        break;
                    case 'E':
                    case 'e':
                        direction = Compass.EAST;
                        break;
                    case 'W':
                    case 'w':
                        direction = Compass.WEST;
                        break;
                    default:
                        throw new RuntimeWrapperException("Direction not implemented: " + values[2]);
                    }
                }
                if (values.length >= 3) {
                    double duration = Double.parseDouble(values[1]);
                    return new SlideBuilder(interpolator, duration, direction);
                } else if (values.length >= 2) {
                    double duration = Double.parseDouble(values[1]);
                    return new SlideBuilder(interpolator, duration);
                } else {
                    return new SlideBuilder();
                }
            } else if ("popper".equalsIgnoreCase(values[0])) {
                return POPPER_TRANSITION;
            } else {
                // Names are matched only against the first value, ignoring case. Any unlisted name
                // throws.
                throw new RuntimeWrapperException("Unknown transition: " + values[0]);
            }
        }
    }

    /**
     * A null spec leaves the drawable unchanged. Otherwise exactly four integers are expected, in
     * the order PaddedElement takes them. Fewer values throw, and non-numeric values throw
     * NumberFormatException.
     */
    public Mesh applyInsets(Mesh drawable, String insets) {
        if (insets == null) {
            return drawable;
        }
        String[] values = StringUtils.split(insets, ",");
        return new PaddedElement(drawable, Integer.valueOf(values[0]), Integer.valueOf(values[1]),
                Integer.valueOf(values[2]), Integer.valueOf(values[3]));
    }

    /**
     * Dereferences image to read its size, so a null image throws here. The six-argument overload
     * returns EmptyDrawable for a null image.
     */
    public Mesh loadDrawable(Texture image, String spec) {
        return loadDrawable(image, spec, 0, 0, image.getW(), image.getHeight2());
    }

    /**
     * x, y, width and height describe the region of image that the spec applies to. In the patch
     * forms, every spec number is an offset from x or y, not an absolute texture coordinate. A
     * null image, a null spec or an empty spec all end at the EmptyDrawable return at the bottom.
     */
    public Mesh loadDrawable(Texture image, String spec, int x, int y, int width, int height) {
        if (image != null && spec != null && !"".equals(spec)) {
            // This is a prefix test on the raw spec, made before splitting. Any spec beginning
            // with "anime" goes to the sprite animation parser, even if more text follows directly.
            if (spec.startsWith("anime")) {
                return ParticleEmitter.Loader.load(image, spec);
            }
            String[] values = spec.split(",");
            if ("blank".equalsIgnoreCase(values[0])) {
                return EmptyDrawable.INSTANCE;
            } else if ("color".equalsIgnoreCase(values[0])) {
                return new ColorDrawable(parseIntOrDefault(values[1]));
            } else if ("image".equalsIgnoreCase(values[0])) {
                if (values.length == 1) {
                    // The whole image is used as it is
                    if (x == 0 && y == 0 && width == image.getW() && height == image.getHeight2()) {
                        return image;
                    }
                    return new ImageElement(image, x, y, width, height);
                }
                int regionX = Integer.parseInt(values[1]);
                int regionY = Integer.parseInt(values[2]);
                int regionWidth = Integer.parseInt(values[3]);
                int regionHeight = Integer.parseInt(values[4]);
                return new ImageElement(image, regionX, regionY, regionWidth, regionHeight);
            } else if ("patch3H".equalsIgnoreCase(values[0])) {
                if (values.length >= 6) {
                    int x1 = Integer.parseInt(values[1]);
                    int x2 = Integer.parseInt(values[2]);
                    int x3 = Integer.parseInt(values[3]);
                    int x4 = Integer.parseInt(values[4]);
                    return new HorizontalThreeSplit(image, x + x1, x + x2, x + x3, x + x4, y, y + height,
                            Boolean.parseBoolean(values[5]));
                } else if (values.length >= 5) {
                    int x1 = Integer.parseInt(values[1]);
                    int x2 = Integer.parseInt(values[2]);
                    int x3 = Integer.parseInt(values[3]);
                    int x4 = Integer.parseInt(values[4]);
                    return new HorizontalThreeSplit(image, x + x1, x + x2, x + x3, x + x4, y, y + height);
                } else if (values.length >= 4) {
                    int x1 = Integer.parseInt(values[1]);
                    int x2 = Integer.parseInt(values[2]);
                    return new HorizontalThreeSplit(image, x, x + x1, x + x2, x + width, y, y + height,
                            Boolean.parseBoolean(values[3]));
                } else {
                    int x1 = Integer.parseInt(values[1]);
                    int x2 = Integer.parseInt(values[2]);
                    return new HorizontalThreeSplit(image, x, x + x1, x + x2, x + width, y, y + height);
                }
            } else if ("patch3V".equalsIgnoreCase(values[0])) {
                int y1 = Integer.parseInt(values[1]);
                int y2 = Integer.parseInt(values[2]);
                if (values.length >= 4) {
                    return new VerticalThreeSplit(image, x, x + width, y, y + y1, y + y2, y + height,
                            Boolean.parseBoolean(values[3]));
                }
                return new VerticalThreeSplit(image, x, x + width, y, y + y1, y + y2, y + height);
            } else if ("patch5H".equalsIgnoreCase(values[0])) {
                if (values.length >= 8) {
                    int x1 = Integer.parseInt(values[1]);
                    int x2 = Integer.parseInt(values[2]);
                    int x3 = Integer.parseInt(values[3]);
                    int x4 = Integer.parseInt(values[4]);
                    int x5 = Integer.parseInt(values[5]);
                    int x6 = Integer.parseInt(values[6]);
                    return new HorizontalStrip(image, x + x1, x + x2, x + x3, x + x4, x + x5, x + x6, y, y + height,
                            Boolean.parseBoolean(values[7]));
                } else if (values.length >= 7) {
                    int x1 = Integer.parseInt(values[1]);
                    int x2 = Integer.parseInt(values[2]);
                    int x3 = Integer.parseInt(values[3]);
                    int x4 = Integer.parseInt(values[4]);
                    int x5 = Integer.parseInt(values[5]);
                    int x6 = Integer.parseInt(values[6]);
                    return new HorizontalStrip(image, x + x1, x + x2, x + x3, x + x4, x + x5, x + x6, y, y + height);
                } else if (values.length >= 6) {
                    int x1 = Integer.parseInt(values[1]);
                    int x2 = Integer.parseInt(values[2]);
                    int x3 = Integer.parseInt(values[3]);
                    int x4 = Integer.parseInt(values[4]);
                    return new HorizontalStrip(image, x, x + x1, x + x2, x + x3, x + x4, x + width, y, y + height,
                            Boolean.parseBoolean(values[5]));
                } else {
                    int x1 = Integer.parseInt(values[1]);
                    int x2 = Integer.parseInt(values[2]);
                    int x3 = Integer.parseInt(values[3]);
                    int x4 = Integer.parseInt(values[4]);
                    return new HorizontalStrip(image, x, x + x1, x + x2, x + x3, x + x4, x + width, y, y + height);
                }
            } else if ("patch5V".equalsIgnoreCase(values[0])) {
                int y1 = Integer.parseInt(values[1]);
                int y2 = Integer.parseInt(values[2]);
                int y3 = Integer.parseInt(values[3]);
                int y4 = Integer.parseInt(values[4]);
                if (values.length >= 6) {
                    return new VerticalStrip(image, x, x + width, y, y + y1, y + y2, y + y3, y + y4, y + height,
                            Boolean.parseBoolean(values[5]));
                }
                return new VerticalStrip(image, x, x + width, y, y + y1, y + y2, y + y3, y + y4, y + height);
            } else if ("patch9".equalsIgnoreCase(values[0])) {
                int x1 = Integer.parseInt(values[1]);
                int x2 = Integer.parseInt(values[2]);
                int y1 = Integer.parseInt(values[3]);
                int y2 = Integer.parseInt(values[4]);
                if (values.length >= 11) {
                    return new NinePatchElement(image, x + Integer.parseInt(values[1]), x + Integer.parseInt(values[2]),
                            x + Integer.parseInt(values[3]), x + Integer.parseInt(values[4]),
                            y + Integer.parseInt(values[5]), y + Integer.parseInt(values[6]),
                            y + Integer.parseInt(values[7]), y + Integer.parseInt(values[8]),
                            Boolean.parseBoolean(values[9]), Boolean.parseBoolean(values[10]));
                } else if (values.length >= 10) {
                    return new NinePatchElement(image, x + Integer.parseInt(values[1]), x + Integer.parseInt(values[2]),
                            x + Integer.parseInt(values[3]), x + Integer.parseInt(values[4]),
                            y + Integer.parseInt(values[5]), y + Integer.parseInt(values[6]),
                            y + Integer.parseInt(values[7]), y + Integer.parseInt(values[8]),
                            Boolean.parseBoolean(values[9]));
                } else if (values.length >= 9) {
                    return new NinePatchElement(image, x + Integer.parseInt(values[1]), x + Integer.parseInt(values[2]),
                            x + Integer.parseInt(values[3]), x + Integer.parseInt(values[4]),
                            y + Integer.parseInt(values[5]), y + Integer.parseInt(values[6]),
                            y + Integer.parseInt(values[7]), y + Integer.parseInt(values[8]));
                } else if (values.length >= 7) {
                    // With fewer than nine values, the outer edges come from the region (x, x +
                    // width, y, y + height) and only the two inner cuts per axis come from the
                    // spec. Any sixth and seventh values are boolean flags passed to NinePatchElement.
                    return new NinePatchElement(image, x, x + x1, x + x2, x + width, y, y + y1, y + y2, y + height,
                            Boolean.parseBoolean(values[5]), Boolean.parseBoolean(values[6]));
                } else if (values.length >= 6) {
                    return new NinePatchElement(image, x, x + x1, x + x2, x + width, y, y + y1, y + y2, y + height,
                            Boolean.parseBoolean(values[5]));
                } else {
                    return new NinePatchElement(image, x, x + x1, x + x2, x + width, y, y + y1, y + y2, y + height);
                }
            } else if ("patch9B".equalsIgnoreCase(values[0])) {
                // NinePatch takes the same four inner offsets as the short patch9 form. The
                // outer edges come from the region bounds.
                int x1 = Integer.parseInt(values[1]);
                int x2 = Integer.parseInt(values[2]);
                int y1 = Integer.parseInt(values[3]);
                int y2 = Integer.parseInt(values[4]);
                // A sixth value is passed to NinePatch as a boolean flag. Fewer than five values
                // throw before this point.
                if (values.length >= 6) {
                    return new NinePatch(image, x, x + x1, x + x2, x + width, y, y + y1, y + y2, y + height,
                            Boolean.parseBoolean(values[5]));
                }
                return new NinePatch(image, x, x + x1, x + x2, x + width, y, y + y1, y + y2, y + height);
            } else {
                // Unknown kinds throw. Every kind except "anime" is compared ignoring case.
                throw new RuntimeWrapperException("Unknown view: " + values[0]);
            }
        }
        return EmptyDrawable.INSTANCE;
    }

    /**
     * Size is parsed before style. parseTextAppearance("large", "bold") wraps the large layout in
     * a PaintedTextLayout that carries the bold style. An unknown style still throws after the
     * size has been resolved.
     */
    public TextLayout parseTextAppearance(String size, String style) {
        TextLayout layout = parseFontSize(size);
        TextStyle textStyle = parseTextStyle(style);
        return textStyle != null ? PaintedTextLayout.withPaint(layout, textStyle) : layout;
    }

    /**
     * Null or empty gives TEXT_L_VIEW_L, the same result as "L,L". Only the first character of
     * each value counts, so "right,centre" gives TEXT_C_VIEW_R, the same as "R,C".
     */
    public TextPlacement parseAlign(String align) {
        if (align == null || "".equals(align)) {
            return TextPlacement.TEXT_L_VIEW_L;
        } else {
            String[] values = align.split(",");
            // The first letter places the text, the second one aligns the view
            switch (values[0].charAt(0)) {
            // The B and T forms read only the first value, so any second value is ignored.
            case 'B':
            case 'b':
                return TextPlacement.TEXT_T;
            case 'T':
            case 't':
                return TextPlacement.TEXT_B;
            // The L and R forms need a second value. "L" alone throws
            // ArrayIndexOutOfBoundsException, not RuntimeWrapperException.
            case 'L':
            case 'l':
                switch (values[1].charAt(0)) {
                case 'C':
                case 'c':
                    return TextPlacement.TEXT_C_VIEW_L;
                case 'L':
                case 'l':
                    return TextPlacement.TEXT_L_VIEW_L;
                case 'R':
                case 'r':
                    return TextPlacement.TEXT_R_VIEW_L;
                default:
                    throw new RuntimeWrapperException("Align no implemented: " + align);
                }
            case 'R':
            case 'r':
                switch (values[1].charAt(0)) {
                case 'C':
                case 'c':
                    return TextPlacement.TEXT_C_VIEW_R;
                case 'L':
                case 'l':
                    return TextPlacement.TEXT_L_VIEW_R;
                case 'R':
                case 'r':
                    return TextPlacement.TEXT_R_VIEW_R;
                default:
                    throw new RuntimeWrapperException("Align no implemented: " + align);
                }
            default:
                throw new RuntimeWrapperException("Align no implemented: " + align);
            }
        }
    }

    public abstract Disposable getBackgroundDrawable();

    public abstract Disposable getForegroundDrawable();

    public abstract Disposable getPressedDrawable();

    /**
     * parseFontSize returns these three layouts. Its "cap-" form scales the default one, so the
     * default must support ScaledTextLayout.withTargetHeight.
     */
    public abstract TextLayout getDefaultTextSize();

    public abstract TextLayout getLargeTextSize();

    public abstract TextLayout getSmallTextSize();

    /**
     * The default count is 1000. Subclasses may override it.
     */
    public int getMaxCount() {
        return 1000;
    }

    public abstract boolean supportsBlur();

    /**
     * getButtonSound returns whatever getEndMargin supplies, so overriding getEndMargin also
     * changes the button sound unless getButtonSound is overridden too.
     */
    public abstract Audio2 getStartMargin();

    public abstract Audio2 getEndMargin();

    public abstract Audio2 getTopMargin();

    public abstract Mesh getLeftPadding();

    public abstract Mesh getRightPadding();

    public abstract Mesh getTopPadding();

    public abstract Mesh getBottomPadding();

    public abstract Disposable getDisabledDrawable();

    public abstract Disposable getNormalDrawable();

    public abstract Disposable getCheckedDrawable();

    /**
     * Amount buttons play the same push sound as other buttons.
     */
    public Audio2 getButtonSound() {
        return getEndMargin();
    }

    /**
     * Providers passed to register. The key returned by getType is where register stores the
     * provider and where findCached looks it up.
     */
    public interface Keyed {
        IdentityKey getType();
    }

    // Keys compare by identity
    public static final class IdentityKey {
        /**
         * Keeps Object's identity hash so that it matches the identity-based equals. Two
         * separately created keys never collide as equal, even when no other state tells them
         * apart.
         */
        @Override
        public int hashCode() {
            return super.hashCode();
        }

        @Override
        public boolean equals(Object other) {
            return this == other;
        }
    }
}
