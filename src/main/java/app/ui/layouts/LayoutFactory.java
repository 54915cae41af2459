/*
 * Builds the game's UI layout trees from static helpers that wrap a Widget in a layout object, and
 * tracks which view model and root panel are active. Each layout is paired with one singleton from
 * app.ui.view.stub: placements with HoverTile, margins with MarkTile, rows and columns with
 * KeyTile, stacks with JoinTile, empty containers with ClippedTile. Most public helpers are
 * aliases that forward to a small core: the gravity placements, the margin builders, the min and
 * max size boxes, the spanning-pattern stacks and the coloured frames. The shared cachedPanel and
 * ViewModel.Holder's instance move through resetPanel, then setActivePanel, then clearActivePanel.
 * The nested classes are the concrete stacks and frames the helpers build, plus a few small
 * groups.
 */
package app.ui.layouts;

import app.advice.label.LabelView;
import app.emoticon.FontFactory;
import app.core.engine.client.ui.skin.DefaultViewFactory;
import app.game.menu.OptionsMenu;
import app.glyph.error.RuntimeWrapperException;
import app.feature.capture.Recordable;
import app.ui.view.stub.IconTile;
import app.ui.view.stub.PanelTile;
import app.ui.view.stub.NoopChildPainter;
import app.ui.view.stub.FillTile;
import app.ui.view.stub.RowTile;
import app.ui.view.stub.ClippedTile;
import app.ui.view.stub.LinkTile;
import app.ui.view.stub.KeyTile;
import app.ui.view.stub.MarkTile;
import app.ui.view.stub.ShadeTile;
import app.ui.view.stub.QuadTile;
import app.ui.view.stub.TextTile;
import app.ui.view.stub.HoverTile;
import app.ui.view.stub.OverlayTile;
import app.ui.view.stub.JoinTile;
import app.layout.wrap.AbsoluteGroup;
import app.layout.wrap.AnimatedLayout;
import app.layout.wrap.AnimatedLayout2;
import app.layout.wrap.BufferedPanel;
import app.layout.wrap.ConstrainedLayout;
import app.layout.wrap.DualDrawable;
import app.layout.wrap.FlowLayout;
import app.layout.wrap.IndexedLayout;
import app.layout.wrap.LayoutContainer;
import app.layout.wrap.MarginLayout;
import app.layout.wrap.MaxSizeLayout;
import app.layout.wrap.MinSizeLayout;
import app.layout.wrap.MinSizeLayout2;
import app.layout.wrap.PlacementWidget;
import app.layout.wrap.RotatedLayout;
import app.layout.wrap.SpacerLayout;
import app.gfx.draw.align.Anchor;
import app.layout.wrap.StackGroup;
import app.layout.wrap.WeightedLinearLayout;
import app.locale.AppLocale;
import app.logging.Logs;
import app.mesh.Mesh;
import app.mesh.layout.HorizontalGravity;
import app.mesh.layout.Orientation;
import app.mesh.layout.Rotation;
import app.mesh.layout.VerticalGravity;
import app.refcount.RefCounted;
import app.map.vector.VectorShapes;
import app.phone.util.PhoneNumberFacade;
import app.text.TextKeys;
import app.ui.container.Component;
import app.ui.container.Widget;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Offset;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.state.ActivationState;
import app.ui.menu2.ToggleButton3;
import app.ui.view.ViewModel;
import app.ui.scroll.ContentLayout;
import app.view.container.ContainerView;
import animation.Animation;
import font.bitmap.Justification;
import font.bitmap.ScaledTextLayout;

public class LayoutFactory {
    /**
     * The root panel shared by the whole UI: resetPanel creates it, setActivePanel attaches models
     * to it, clearActivePanel detaches and nulls it, and getCachedPanel hands it out. It is null
     * before the first reset and after a clear. The type is fully qualified because the nested
     * ContainerView class below shadows the imported simple name inside this class.
     */
    public static app.view.container.ContainerView cachedPanel;

    public static PlacementWidget wrapPlacement(Widget widget) {
        return new PlacementWidget(HoverTile.INSTANCE, widget);
    }

    public static PlacementWidget createHoverPlacement() {
        return new PlacementWidget(HoverTile.INSTANCE);
    }

    public static MarginLayout wrapMargin(Widget widget) {
        return new MarginLayout(MarkTile.INSTANCE, widget);
    }

    public static PlacementWidget createCenteredPlacement() {
        // A centred placement with no child yet, built through the same four-argument
        // PlacementWidget constructor that every gravity helper uses.
        return centerMiddle(null);
    }

    // translucent black background (0x20000000)
    public static SingleChildFrameLayout createBorderedBox(Widget widget) {
        return createBorderedBox(1 << 29, widget);
    }

    // The child at its own size in the bottom right corner (the HUD's events bar, whose spacer keeps it off the right edge).
    public static PlacementWidget framed(Widget widget) {
        return rightBottom(widget);
    }

    /** The widget, put in the given activation state. */
    public static Widget withState(Widget widget, ActivationState state) {
        // The state is set on the given instance, and that same instance is returned so a caller
        // can wrap it inline.
        widget.setState(state);
        return widget;
    }

    /** Empty space between rows; callers give it the expanded slot. */
    public static LayoutContainer separator() {
        return createEmptyGrid();
    }

    /** A cell of a linear layout that takes at least its weight across, so equal weights line up. */
    public static Widget weighted(Widget widget, int weight) {
        return withMinWidth(widget, weight);
    }

    public static Widget withWeight(Widget widget, int weight) {
        return weighted(widget, weight);
    }

    /** Labels, icons, buttons and headings sit at the left, vertically centred, as elsewhere. */
    public static PlacementWidget labelOf(Widget widget) {
        return leftMiddle(widget);
    }

    public static PlacementWidget iconOf(Widget widget) {
        return leftMiddle(widget);
    }

    public static PlacementWidget createTouchable(Widget widget) {
        return leftMiddle(widget);
    }

    public static PlacementWidget createTappable(Widget widget) {
        return createTouchable(widget);
    }

    public static PlacementWidget buttonCell(Widget widget) {
        return leftMiddle(widget);
    }

    public static PlacementWidget createFocusable(Widget widget) {
        return leftMiddle(widget);
    }

    public static PlacementWidget createHeading(Widget widget) {
        return leftMiddle(widget);
    }

    public static PlacementWidget withIcon(Widget widget) {
        return leftMiddle(widget);
    }

    public static PlacementWidget withTimer(Widget timer) {
        return leftMiddle(timer);
    }

    public static PlacementWidget withCountdown(Widget timer) {
        return leftMiddle(timer);
    }

    /** Drawn at full colour, where plain labels are dimmed by withSmallBorder. */
    public static IndexedLayout emphasized(Widget widget) {
        return withBorder(widget);
    }

    public static IndexedLayout withHighlight(Widget widget) {
        return withBorder(widget);
    }

    public static IndexedLayout withBorderOf(Widget widget) {
        return withBorder(widget);
    }

    /** The label at the height its text takes (the OptionsMenu twin of withLabelHeight). */
    public static Widget wrapText(OptionsMenu label, boolean wrap) {
        return withMenuHeight(label);
    }

    public static MarginLayout wrapPadded(Widget widget) {
        return uniformMargin(widget, 8);
    }

    // Same as wrapPadded, under the name the logins tab's match headers use.
    public static MarginLayout wrapPanel(Widget widget) {
        return wrapPadded(widget);
    }

    // The widget in a box of the given color (createBorderedBox), under the logins tab's name.
    public static SingleChildFrameLayout withTag(Widget widget, int color) {
        return createBorderedBox(color, widget);
    }

    public static MarginLayout createPadded(Widget widget, int padding) {
        return uniformMargin(widget, padding);
    }

    // The same margin all round, under the name the screens give it (a MarginLayout, as StatisticsScreen reads it).
    public static MarginLayout withSpacing(Widget widget, int spacing) {
        return uniformMargin(widget, spacing);
    }

    // The bare margin layout (wrapMargin), under the same name without a size.
    public static MarginLayout withSpacing(Widget widget) {
        return wrapMargin(widget);
    }

    public static MarginLayout withTopMargin(Widget widget) {
        return topMargin(widget, 8);
    }

    /** The child in the default frame (createBorderedBox's translucent black). */
    public static SingleChildFrameLayout box(Widget widget) {
        return createBorderedBox(widget);
    }

    /** The dialog's room (createOffsetBox): the screen less the inset, no higher than max on a screen wider than high. */
    public static Widget bounded(Widget widget, int inset, int max) {
        return createOffsetBox(widget, inset, max);
    }

    /** The widget after a divider line, in a row. */
    public static WeightedLinearLayout withDivider(Widget widget) {
        // The ".." pattern holds both children at their own size, the vertical slider first and
        // the widget after it.
        return createHorizontalStack("..", new Slider(Orientation.VERTICAL), widget);
    }

    /** Tutorial hints go in a bare margin layout, as TileActionPanel's slots do. */
    public static MarginLayout wrapTutorial(Widget widget) {
        return wrapMargin(widget);
    }

    /** Turns a strip that lies on its side upright. */
    public static RotatedLayout wrapSplit(Widget strip) {
        return createRotatedLayout(strip, Rotation.DEG_090);
    }

    public static PlacementWidget wrapAsWidget(Widget widget) {
        return wrapPlacement(widget);
    }

    public static PlacementWidget createWrapped(Widget widget) {
        return wrapPlacement(widget);
    }

    /** Fills the room its slot gives it both ways. */
    public static PlacementWidget wrapFlexible(Widget widget) {
        return wrapPlacement(widget);
    }

    public static PlacementWidget withStretch(Widget widget) {
        return wrapPlacement(widget);
    }

    /** A row's trailing part without a frame (PieceInfoPanel's building icons). */
    public static PlacementWidget createUnboxed(Widget widget) {
        return wrapPlacement(widget);
    }

    /** The compact form of a row (UnitDetailPanel's strength row). */
    public static PlacementWidget wrapOptional(Widget widget) {
        return wrapPlacement(widget);
    }

    /** A panel's content part under its header rows (BallotPanel). */
    public static PlacementWidget createContainerPanel(Widget widget) {
        return wrapPlacement(widget);
    }

    /** A small picture centred in the fixed size its caller gives it (PieceInfoPanel). */
    public static PlacementWidget createSmall(Widget widget) {
        return centerMiddle(widget);
    }

    public static PlacementWidget withLabelStyle(Widget widget) {
        return labelOf(widget);
    }

    /** A block of text sits as a label does. */
    public static PlacementWidget textBlock(Widget widget) {
        return labelOf(widget);
    }

    public static PlacementWidget alignMiddle(Widget widget) {
        return leftMiddle(widget);
    }

    public static PlacementWidget withFocus(Widget widget) {
        return createFocusable(widget);
    }

    public static PlacementWidget wrapPrimary(Widget widget) {
        return leftMiddle(widget);
    }

    /** The icon after a row's label, with space before it. */
    public static MarginLayout createHelperSlot(Widget icon) {
        return leftMargin(icon, 5);
    }

    public static Widget createTitleRow(Widget widget, int height) {
        return withFixedHeight(widget, height);
    }

    public static void applySpanning(WeightedLinearLayout target, String pattern, Widget[] widgets) {
        // Passes the array on as the varargs of applySpanningChildren; the stack constructors call
        // this form.
        applySpanningChildren(target, pattern, widgets);
    }

    /** '-' adds the child expanded, '.' adds it as is. */
    public static void applySpanningChildren(WeightedLinearLayout target, String pattern, Widget... widgets) {
        // There must be exactly one pattern character per child. For example, "-." with three
        // widgets throws before any child is added, so the target is never left partly filled.
        if (pattern.length() != widgets.length) {
            throw new RuntimeWrapperException("Spanning information doesn't match number of children.");
        }
        for (int i = 0; i < widgets.length; ++i) {
            // The children are added in array order, so the pattern is read left to right for a
            // row and top to bottom for a column.
            char c = pattern.charAt(i);
            switch (c) {
                case '-':
                    // An expanded child gets the room the layout has left over; in a row "-..",
                    // the first child stretches and the other two keep their size.
                    target.addExpanded(widgets[i]);
                    break;
                case '.':
                    target.appendChild(widgets[i]);
                    break;
                default:
                    // An unknown character does not stop the build: the child is still added as
                    // with '.', and only an error is logged.
                    target.appendChild(widgets[i]);
                    Logs.error("Illegal spanning char: " + c);
                    break;
            }
        }
    }

    public static Widget wrapState(
            Widget base,
            boolean showLeft,
            boolean showRight,
            boolean showFullSet
    ) {
        // With every flag false, the base widget comes back unwrapped, with no extra stack.
        if (!showLeft && !showRight && !showFullSet) return base;
        // The capacity of 2 fits the base plus the one overlay row that one of the branches below
        // adds.
        StackGroup stack = createStackGroup(2);
        stack.appendChild(base);
        // A non-short-circuit AND works the same as && here, because both operands are plain
        // booleans. Both panels then go in one row, and showFullSet picks the network panel or an
        // empty filler as the third cell. For example, (true, false, true) takes the next branch
        // instead and builds a status panel followed by a network panel.
        if (showLeft & showRight) {
            stack.appendChild(createHorizontalStack("...",
                    createStatusPanel(),
                    createLargePanel(),
                    showFullSet ? createNetworkPanel() : createEmptyGrid()));
        } else if (showLeft) {
            stack.appendChild(createHorizontalStack("..",
                    createStatusPanel(),
                    showFullSet ? createNetworkPanel() : createEmptyGrid()));
        } else if (showRight) {
            stack.appendChild(createHorizontalStack("..",
                    createLargePanel(),
                    showFullSet ? createNetworkPanel() : createEmptyGrid()));
        } else {
            // Reached only when showFullSet is true and both side flags are false, so the network
            // panel stands alone with no row around it.
            stack.appendChild(createNetworkPanel());
        }
        return stack;
    }

    public static Widget createStatusPanel() {
        // Each diagnostic panel builds its own font at twice the size of FontFactory's font, and
        // passes it both to the label appearance and to the overlay.
        ScaledTextLayout scaledFont = ScaledTextLayout.withScale(FontFactory.getFont(), 2.0F);
        // The label has 3 pixels of padding on every side, and the box keeps the overlay at least
        // 30 by 30. The memory and network panels below differ only in the overlay class and their
        // minimum widths, 80 and 180.
        return createMinSizeBox(new FpsCounterOverlay(new LabelView<>(new LabelView.LabelAppearance(Insets.uniform(3), scaledFont,
                -1, Justification.POPULAR, Justification.POPULAR)),
                scaledFont), 30, 30);
    }

    public static Widget createLargePanel() {
        ScaledTextLayout scaledFont = ScaledTextLayout.withScale(FontFactory.getFont(), 2.0F);
        return createMinSizeBox(new MemoryOverlay(new LabelView<>(new LabelView.LabelAppearance(Insets.uniform(3),
                scaledFont, -1, Justification.POPULAR, Justification.POPULAR)),
                scaledFont), 80, 30);
    }

    public static Widget createNetworkPanel() {
        ScaledTextLayout scaledFont = ScaledTextLayout.withScale(FontFactory.getFont(), 2.0F);
        // Unlike the other two overlays, this one also receives a fixed text to show.
        return createMinSizeBox(new ProxyWarningOverlay(new LabelView<>(new LabelView.LabelAppearance(Insets.uniform(3),
                scaledFont, -1, Justification.POPULAR, Justification.POPULAR)),
                "NET I/O INSECURE",
                scaledFont), 180, 30);
    }

    public static LayoutContainer createEmptyGrid() {
        return new LayoutContainer(ClippedTile.INSTANCE);
    }

    public static WeightedLinearLayout createHorizontalStack(String spanning, Widget... children) {
        return new HorizontalStack(spanning, children);
    }

    /** The same row for children handed over as components; each must be a widget. */
    public static WeightedLinearLayout createHorizontalStack(String spanning, Component[] children) {
        // Every element is cast to Widget. A component that is not a Widget throws
        // ClassCastException before the row is built.
        Widget[] widgets = new Widget[children.length];
        for (int i = 0; i < children.length; i++) {
            widgets[i] = (Widget) children[i];
        }
        return createHorizontalStack(spanning, widgets);
    }

    /** A row of buttons laid out by the spanning pattern, as createHorizontalStack. */
    public static WeightedLinearLayout flow(String spanning, Widget... children) {
        return createHorizontalStack(spanning, children);
    }

    /** A horizontal row holding each child as is, in order. */
    public static WeightedLinearLayout createRow(Widget... children) {
        // The pattern is built with one '.' per child, so for three children it is "..." and
        // always passes the length check in applySpanningChildren.
        return new HorizontalStack(".".repeat(children.length), children);
    }

    /** Without a spanning pattern every child is held as is, as in createRow. */
    public static WeightedLinearLayout createHorizontalStack(Widget... children) {
        return createRow(children);
    }

    public static void setActivePanel(ViewModel model) {
        // The model being replaced is released only if it is reference counted. The instanceof
        // test already fails on null.
        if (ViewModel.Holder.getInstance() != null && ViewModel.Holder.getInstance() instanceof RefCounted) {
            ((RefCounted) ViewModel.Holder.getInstance()).release();
        }
        // The new model is published in the holder before it is attached, so the holder already
        // returns it when attach runs.
        ViewModel.Holder.setInstance(model);
        // This needs resetPanel to have run, since cachedPanel is null at first and after
        // clearActivePanel.
        cachedPanel.attach(model);
    }

    public static Widget withMenuHeight(OptionsMenu menu) {
        // The menu's fixed height is the value returned by getLength.
        return withFixedHeight(menu, menu.getLength());
    }

    public static BufferedPanel createBufferedPanel(Widget widget) {
        return new BufferedPanel(FillTile.INSTANCE, widget);
    }

    public static void resetPanel() {
        // The old panel's inputs are detached before it is replaced, so the new panel starts with
        // none attached.
        if (cachedPanel != null) {
            cachedPanel.detachInputs();
        }
        // The holder is never left empty after a reset; a DefaultViewFactory takes the place of the
        // previous instance.
        if (ViewModel.Holder.getInstance() != null && ViewModel.Holder.getInstance() instanceof RefCounted) {
            ((RefCounted) ViewModel.Holder.getInstance()).release();
        }
        ViewModel.Holder.setInstance(new DefaultViewFactory());
        // A fresh root panel replaces the old one on every reset; nothing from the previous panel
        // is carried over.
        cachedPanel = new app.view.container.ContainerView();
    }

    public static void clearActivePanel() {
        // The panel is detached and then cleared, so getCachedPanel returns null until the next
        // resetPanel.
        if (cachedPanel != null) {
            cachedPanel.detachInputs();
            cachedPanel = null;
        }
        if (ViewModel.Holder.getInstance() != null && ViewModel.Holder.getInstance() instanceof RefCounted) {
            ((RefCounted) ViewModel.Holder.getInstance()).release();
        }
        // The holder is left empty here, unlike after resetPanel, which installs a
        // DefaultViewFactory.
        ViewModel.Holder.setInstance(null);
        // The shared font is released last, after nothing here refers to the panel or the model
        // any more.
        FontFactory.releaseFont();
    }

    /** Stacks the widget with a localized label anchored to its bottom left corner. */
    public static Widget wrapMobile(Widget widget) {
        // The stack is created with the capacity of the no-argument StackGroup constructor; it
        // receives the widget first and the label second.
        StackGroup stack = createStackGroup();
        stack.appendChild(widget);
        // The label's text is TextKeys.FOOTER passed through PhoneNumberFacade.normalize.
        ScaledTextLayout scaledFont = ScaledTextLayout.withScale(FontFactory.getFont(), 2.0F);
        // The padding values follow createPaddedPanel's order of left, top, right and bottom, so
        // only the bottom is set, to -4. The padded label is then placed at the bottom left of the
        // stack.
        stack.appendChild(leftBottom(createPaddedPanel(new ThreadStatusOverlay(new LabelView<>(new LabelView.LabelAppearance(Insets.uniform(3),
                scaledFont, -1, Justification.POPULAR, Justification.POPULAR)),
                PhoneNumberFacade.normalize(TextKeys.FOOTER),
                scaledFont), 0, 0, 0, -4)));
        return stack;
    }

    public static WeightedLinearLayout createVerticalStack(String spanning, Widget... children) {
        // The column counterpart of createHorizontalStack, with the same spanning rules.
        return new VerticalStack(spanning, children);
    }

    public static SingleChildFrameLayout createPaddedBox(int color, Widget widget) {
        // The one-colour form uses PaddedBox's defaults: a radius of 5 and padding of 5.
        return new PaddedBox(color, widget);
    }

    public static SingleChildFrameLayout createPaddedBox(int color) {
        return new PaddedBox(color);
    }

    public static SingleChildFrameLayout createBorderedBox(int color, Widget widget) {
        // A plain background from FontFactory.newSpacer(color), with no insets, behind the child.
        return new BorderedBox(color, widget);
    }

    public static SingleChildFrameLayout createBorderedBox(int color) {
        return new BorderedBox(color);
    }

    public static SingleChildFrameLayout createGradientBox(Orientation orientation, int startColor, int endColor, Widget widget) {
        return new GradientBox(orientation, startColor, endColor, widget);
    }

    public static WeightedLinearLayout createVerticalGroup() {
        // An empty column with the constructor's default capacity, filled later by appendChild or
        // addExpanded.
        return new WeightedLinearLayout(KeyTile.INSTANCE, Orientation.VERTICAL);
    }

    public static WeightedLinearLayout createHorizontalGroup() {
        return new WeightedLinearLayout(KeyTile.INSTANCE, Orientation.HORIZONTAL);
    }

    public static StackGroup createStackGroup() {
        return new StackGroup(JoinTile.INSTANCE);
    }

    public static LayoutContainer createContainer(int initialSize) {
        // The int goes to the one-value LayoutContainer constructor, the same one that
        // createContainerOf uses.
        return new LayoutContainer(ClippedTile.INSTANCE, initialSize);
    }

    public static MinSizeLayout createMinSize(Widget widget) {
        return new MinSizeLayout(TextTile.INSTANCE, widget);
    }

    public static MinSizeLayout2 createMinSizeBox(Widget widget, int minWidth, int minHeight) {
        // Both minimums are given explicitly; the diagnostic panels use this to size their
        // overlays.
        return new MinSizeLayout2(QuadTile.INSTANCE, widget, minWidth, minHeight);
    }

    public static MaxSizeLayout createColumnBox(Widget widget, int maxWidth, int maxHeight) {
        // MaxSizeLayout takes the height cap first.
        return new MaxSizeLayout(ShadeTile.INSTANCE, widget, maxHeight, maxWidth);
    }

    public static Widget createOffsetBox(Widget widget, int offsetX, int offsetY) {
        // inset and max reach ConstrainedOffsets as its x and y values.
        return new ConstrainedLayout(RowTile.INSTANCE, widget, new ConstrainedLayout.ConstrainedOffsets(offsetX, offsetY));
    }

    // A plain text label (CashMenu's product label).
    public static LabelText createText(CharSequence text) {
        return new LabelText(text);
    }

    public static Widget withLabelHeight(LabelText label) {
        // The label's fixed height is the value returned by getMaxLength.
        return withFixedHeight(label, label.getMaxLength());
    }

    public static Widget withToggleHeight(ToggleButton3 button) {
        // The button's fixed height is the value returned by getCursorPosition.
        return withFixedHeight(button, button.getCursorPosition());
    }

    public static Widget withFixedHeight(Widget widget, int height) {
        // The inner box sets the minimum height and the outer one caps the height at the same
        // value. For example, a height of 20 gives at least 0 by 20 and at most Integer.MAX_VALUE
        // by 20, so the widget is exactly 20 high and its width is free.
        return createColumnBox(createSizedBox(widget, 0, height), Integer.MAX_VALUE, height);
    }

    public static MaxSizeLayout createMaxSize(Widget widget) {
        return new MaxSizeLayout(ShadeTile.INSTANCE, widget);
    }

    public static MinSizeLayout createSizedBox(Widget widget, int minWidth, int minHeight) {
        return new MinSizeLayout(TextTile.INSTANCE, widget, minWidth, minHeight);
    }

    public static MarginLayout createPaddedPanel(Widget widget, int left, int top, int right, int bottom) {
        return new MarginLayout(MarkTile.INSTANCE, widget, left, top, right, bottom);
    }

    public static AnimatedLayout createAnimatedLayout(Animation anim) {
        // This helper uses NoopChildPainter.instance instead of one of the stub tiles.
        return new AnimatedLayout(NoopChildPainter.instance, anim);
    }

    public static StackGroup createStackGroup(Widget... children) {
        // The group is sized to the child count, and the children are added in argument order.
        StackGroup group = new StackGroup(JoinTile.INSTANCE, children.length);
        for (int i = 0; i < children.length; ++i) {
            group.appendChild(children[i]);
        }
        return group;
    }

    public static MaxSizeLayout withMaxWidth(Widget widget, int maxWidth) {
        // Integer.MAX_VALUE serves as "no cap" for the height, so only the width is limited.
        return createColumnBox(widget, maxWidth, Integer.MAX_VALUE);
    }

    public static MaxSizeLayout withMaxHeight(Widget widget, int maxHeight) {
        // The reverse of withMaxWidth: the width is uncapped and only the height is limited.
        return createColumnBox(widget, Integer.MAX_VALUE, maxHeight);
    }

    public static Widget withRightSpacing(Widget widget, int spacing) {
        // Only the horizontal value is the spacing, at the widget's right: MarginLayout's second value (its setSize
        // takes the third as the top, so rightMargin's would put it above the widget).
        return new MarginLayout(MarkTile.INSTANCE, widget, 0, spacing, 0, 0);
    }

    public static DualDrawable createDualDrawable() {
        return new DualDrawable();
    }

    public static DualDrawable createMeshDrawable(Mesh mesh) {
        return new DualDrawable(mesh);
    }

    public static LayoutContainer createSizedContainer(int width, int height) {
        // createOffsetContainer(offset) builds the same container as this helper called with a
        // width of 0.
        return new LayoutContainer(ClippedTile.INSTANCE, width, height);
    }

    public static MinSizeLayout withMinWidth(Widget widget, int minWidth) {
        // A minimum height of 0 leaves the height to the widget.
        return createSizedBox(widget, minWidth, 0);
    }

    public static MinSizeLayout withMinHeight(Widget widget, int minHeight) {
        // A minimum width of 0 leaves the width to the widget.
        return createSizedBox(widget, 0, minHeight);
    }

    public static FlowLayout createFlowLayout(int index) {
        return new FlowLayout(LinkTile.INSTANCE, index);
    }

    // opaque white
    public static IndexedLayout withBorder(Widget widget) {
        return createIndexed(widget, -1);
    }

    // white at 50% opacity (0x80FFFFFF)
    public static IndexedLayout withSmallBorder(Widget widget) {
        return createIndexed(widget, -2130706433);
    }

    // white at 75% opacity (0xC0FFFFFF)
    public static IndexedLayout withTintedBorder(Widget widget) {
        return createIndexed(widget, -1056964609);
    }

    // white at 25% opacity (0x40FFFFFF)
    public static IndexedLayout withLargeBorder(Widget widget) {
        return createIndexed(widget, 1090519039);
    }

    public static LayoutContainer createContainerOf(int value) {
        return new LayoutContainer(ClippedTile.INSTANCE, value);
    }

    public static LayoutContainer createOffsetContainer(int offset) {
        // The offset goes in the second of the two values, after a fixed 0.
        return new LayoutContainer(ClippedTile.INSTANCE, 0, offset);
    }

    public static WeightedLinearLayout createVerticalGroup(int capacity) {
        return new WeightedLinearLayout(KeyTile.INSTANCE, Orientation.VERTICAL, capacity);
    }

    /** A vertical group the one child fills (the createPanel family). */
    public static WeightedLinearLayout createVerticalGroup(Widget child) {
        return createVerticalStack("-", child);
    }

    public static WeightedLinearLayout createHorizontalGroup(int capacity) {
        return new WeightedLinearLayout(KeyTile.INSTANCE, Orientation.HORIZONTAL, capacity);
    }

    public static StackGroup createStackGroup(int capacity) {
        return new StackGroup(JoinTile.INSTANCE, capacity);
    }

    public static PlacementWidget leftTop(Widget widget) {
        // The fifteen gravity helpers from here on differ only in the HorizontalGravity and
        // VerticalGravity pair they pass. Between them they cover each of LEFT, FILL_X, CENTER and
        // RIGHT with TOP, MIDDLE and BOTTOM, plus LEFT, CENTER and RIGHT with FILL_Y.
        return new PlacementWidget(HoverTile.INSTANCE, widget,
                HorizontalGravity.LEFT,
                VerticalGravity.TOP);
    }

    public static PlacementWidget fillXTop(Widget widget) {
        return new PlacementWidget(HoverTile.INSTANCE, widget,
                HorizontalGravity.FILL_X,
                VerticalGravity.TOP);
    }

    public static PlacementWidget centerTop(Widget widget) {
        return new PlacementWidget(HoverTile.INSTANCE, widget,
                HorizontalGravity.CENTER,
                VerticalGravity.TOP);
    }

    public static PlacementWidget rightTop(Widget widget) {
        return new PlacementWidget(HoverTile.INSTANCE, widget,
                HorizontalGravity.RIGHT,
                VerticalGravity.TOP);
    }

    public static PlacementWidget leftMiddle(Widget widget) {
        return new PlacementWidget(HoverTile.INSTANCE, widget,
                HorizontalGravity.LEFT,
                VerticalGravity.MIDDLE);
    }

    public static PlacementWidget fillXMiddle(Widget widget) {
        return new PlacementWidget(HoverTile.INSTANCE, widget,
                HorizontalGravity.FILL_X,
                VerticalGravity.MIDDLE);
    }

    public static PlacementWidget centerMiddle(Widget widget) {
        // This pair backs createCenteredPlacement, createSmall and align.
        return new PlacementWidget(HoverTile.INSTANCE, widget,
                HorizontalGravity.CENTER,
                VerticalGravity.MIDDLE);
    }

    public static PlacementWidget rightMiddle(Widget widget) {
        return new PlacementWidget(HoverTile.INSTANCE, widget,
                HorizontalGravity.RIGHT,
                VerticalGravity.MIDDLE);
    }

    public static PlacementWidget leftBottom(Widget widget) {
        return new PlacementWidget(HoverTile.INSTANCE, widget,
                HorizontalGravity.LEFT,
                VerticalGravity.BOTTOM);
    }

    public static PlacementWidget fillXBottom(Widget widget) {
        return new PlacementWidget(HoverTile.INSTANCE, widget,
                HorizontalGravity.FILL_X,
                VerticalGravity.BOTTOM);
    }

    public static PlacementWidget centerBottom(Widget widget) {
        return new PlacementWidget(HoverTile.INSTANCE, widget,
                HorizontalGravity.CENTER,
                VerticalGravity.BOTTOM);
    }

    public static PlacementWidget rightBottom(Widget widget) {
        return new PlacementWidget(HoverTile.INSTANCE, widget,
                HorizontalGravity.RIGHT,
                VerticalGravity.BOTTOM);
    }

    public static PlacementWidget leftFillY(Widget widget) {
        return new PlacementWidget(HoverTile.INSTANCE, widget,
                HorizontalGravity.LEFT,
                VerticalGravity.FILL_Y);
    }

    public static PlacementWidget centerFillY(Widget widget) {
        return new PlacementWidget(HoverTile.INSTANCE, widget,
                HorizontalGravity.CENTER,
                VerticalGravity.FILL_Y);
    }

    public static PlacementWidget rightFillY(Widget widget) {
        return new PlacementWidget(HoverTile.INSTANCE, widget,
                HorizontalGravity.RIGHT,
                VerticalGravity.FILL_Y);
    }

    public static RotatedLayout createRotatedLayout(Widget widget, Rotation rotation) {
        return new RotatedLayout(OverlayTile.INSTANCE, widget, rotation);
    }

    public static IndexedLayout createIndexed(Widget widget, int color) {
        // IndexedLayout is the one layout here built without a stub tile; the color is passed
        // through as given, for example -1 from withBorder.
        return new IndexedLayout(widget, color);
    }

    public static AbsoluteGroup createAbsoluteGroup(int capacity) {
        return new AbsoluteGroup(IconTile.INSTANCE, capacity);
    }

    public static AnimatedLayout2 wrapScrollable(Widget widget) {
        return new AnimatedLayout2(PanelTile.INSTANCE, widget);
    }

    public static MarginLayout uniformMargin(Widget widget, int margin) {
        // The single value goes to MarginLayout's three-argument constructor; wrapPadded passes 8
        // and MarginPanel passes its own margin.
        return new MarginLayout(MarkTile.INSTANCE, widget, margin);
    }

    public static app.view.container.ContainerView getCachedPanel() {
        return cachedPanel;
    }

    public static MarginLayout topMargin(Widget widget, int top) {
        // The value goes in the second of MarginLayout's four slots, the same slot
        // withRightSpacing fills.
        return new MarginLayout(MarkTile.INSTANCE, widget, 0, top, 0, 0);
    }

    public static MarginLayout bottomMargin(Widget widget, int bottom) {
        // The value goes in the fourth slot, the one createPaddedPanel calls bottom.
        return new MarginLayout(MarkTile.INSTANCE, widget, 0, 0, 0, bottom);
    }

    public static MarginLayout leftMargin(Widget widget, int left) {
        // The value goes in the first slot; createHelperSlot uses it with 5.
        return new MarginLayout(MarkTile.INSTANCE, widget, left, 0, 0, 0);
    }

    public static MarginLayout rightMargin(Widget widget, int right) {
        // The value goes in the third slot, the one createPaddedPanel calls right.
        return new MarginLayout(MarkTile.INSTANCE, widget, 0, 0, right, 0);
    }

    public static MinSizeLayout createMinSize(Widget widget, int minWidth) {
        // The single int goes to MinSizeLayout's three-argument constructor.
        return new MinSizeLayout(TextTile.INSTANCE, widget, minWidth);
    }

    public static Widget createRowBox(Widget widget, int maxHeight) {
        // The same number sets the inner one-value minimum and both outer caps. For example, 24
        // gives a box no larger than 24 by 24, around a MinSizeLayout built with 24.
        return createMaxSizeUniform(createMinSize(widget, maxHeight), maxHeight);
    }

    public static MaxSizeLayout createMaxSizeUniform(Widget widget, int maxSize) {
        // The one value is passed for both caps, so the box is bounded equally in both directions.
        return new MaxSizeLayout(ShadeTile.INSTANCE, widget, maxSize, maxSize);
    }

    public static Widget withFixedWidth(Widget widget, int width) {
        // The minimum and maximum widths are both set to the given width, and the height is left
        // unbounded, as withFixedHeight does for the height.
        return createColumnBox(createSizedBox(widget, width, 0), width, Integer.MAX_VALUE);
    }

    public static Widget withFixedSize(Widget widget, int width, int height) {
        // The minimum and maximum match in both directions, so size(w, 40, 20) always lays w out
        // at exactly 40 by 20.
        return createColumnBox(createSizedBox(widget, width, height), width, height);
    }

    /** The widget placed by the anchor; CENTER, the only one, centres it both ways. */
    public static PlacementWidget align(Widget widget, Anchor anchor) {
        return centerMiddle(widget);
    }

    /** Exactly width by height. */
    public static Widget size(Widget widget, int width, int height) {
        return withFixedSize(widget, width, height);
    }

    /** The widget at its own measured size instead of stretched over its slot. */
    public static PlacementWidget shrink(Widget widget) {
        return leftTop(widget);
    }

    public static SpacerLayout createSpacer(int size) {
        return new SpacerLayout(size);
    }

    /** This toolkit draws no rounded corners: the widget as it is. */
    public static Widget withCornerRadius(Widget widget, int radius) {
        return widget;
    }

    public static Widget withCorner(Widget widget, int radius) {
        return withCornerRadius(widget, radius);
    }

    public static class PlacementPanel extends PlacementWidget {
        /**
         * The subclass form of createHoverPlacement: a HoverTile placement with no child.
         */
        public PlacementPanel() {
            super(HoverTile.INSTANCE);
        }
    }

    public static class VerticalStack extends WeightedLinearLayout {
        public VerticalStack(int capacity) {
            super(KeyTile.INSTANCE, Orientation.VERTICAL, capacity);
        }

        public VerticalStack(String spanning, Widget... children) {
            // Capacity comes from the child count, with 4 used when the array is null; the
            // children are then added by the spanning pattern.
            super(KeyTile.INSTANCE, Orientation.VERTICAL, children != null ? children.length : 4);
            LayoutFactory.applySpanning(this, spanning, children);
        }
    }

    public static class HorizontalStack extends WeightedLinearLayout {
        public HorizontalStack(int capacity) {
            super(KeyTile.INSTANCE, Orientation.HORIZONTAL, capacity);
        }

        public HorizontalStack(String spanning, Widget... children) {
            super(KeyTile.INSTANCE, Orientation.HORIZONTAL, children != null ? children.length : 4);
            // Same as VerticalStack, but for a row: the pattern is applied in the constructor, so
            // the stack is already filled once it is built.
            LayoutFactory.applySpanning(this, spanning, children);
        }
    }

    public static class StackPanel extends StackGroup {
        public StackPanel(int capacity) {
            // The subclass form of createStackGroup(int).
            super(JoinTile.INSTANCE, capacity);
        }
    }

    public static class MarginPanel extends MarginLayout {
        public MarginPanel(Widget widget, int margin) {
            // The subclass form of uniformMargin; the five-argument constructor matches
            // createPaddedPanel.
            super(MarkTile.INSTANCE, widget, margin);
        }

        public MarginPanel(Widget widget, int left, int top, int right, int bottom) {
            super(MarkTile.INSTANCE, widget, left, top, right, bottom);
        }
    }

    /** Frame that paints a rounded rectangle of the given color behind its child. */
    public static class PaddedBox extends SingleChildFrameLayout {
        /**
         * The color and radius are public and mutable, and attach reads both on every call, so a
         * change shows up the next time the box is drawn.
         */
        public int color;
        public int radius;

        public PaddedBox(int color) {
            // The constructors chain down to the four-argument form: PaddedBox(color) becomes
            // (color, 5, 5, null).
            this(color, null);
        }

        @Override
        public void attach(Recordable canvas) {
            // The background is painted before super.attach, so the child always renders on top of
            // the rounded rectangle.
            VectorShapes.drawRoundRect(canvas, 0.0F, 0.0F, getW(), getHeight(), radius, color);
            super.attach(canvas);
        }

        public PaddedBox(int color, Widget widget) {
            this(color, 5, widget);
        }

        public PaddedBox(int color, int radius, Widget widget) {
            this(color, radius, radius, widget);
        }

        public PaddedBox(int color, int radius, int padding, Widget widget) {
            // The content offset is twice the radius in both directions; with the default radius
            // of 5 that is 10 by 10, around 5 pixels of padding on every side.
            super(new ContentLayout(new ContentLayout.ContentParams(Insets.uniform(padding), Offset.of(radius * 2, radius * 2),
                    FontFactory.getRoundedTexture())), widget);
            this.color = color;
            this.radius = radius;
        }
    }

    public static class GradientBox extends SingleChildFrameLayout {
        public GradientBox(Orientation orientation, int startColor, int endColor, Widget widget) {
            // No insets and a zero offset: the gradient drawable from FontFactory.createGrid fills
            // the frame right up to the child.
            super(new ContentLayout(new ContentLayout.ContentParams(Insets.none(), Offset.zero(),
                    FontFactory.createGrid(orientation, startColor, endColor))), widget);
        }
    }

    public static class BorderedBox extends SingleChildFrameLayout {
        public BorderedBox(int color) {
            this(color, null);
        }

        public BorderedBox(int color, Widget widget) {
            // Built like GradientBox, but with FontFactory.newSpacer(color) as the drawable.
            super(new ContentLayout(new ContentLayout.ContentParams(Insets.none(), Offset.zero(), FontFactory.newSpacer(color))),
                    widget);
        }
    }

    /**
     * Adds nothing to DualDrawable.
     */
    public static class DrawablePanel extends DualDrawable {}

    /** A group that holds one component at the given bounds (AwardOverlay: the award's icon). */
    public static class ContainerView extends AbsoluteGroup {
        public ContainerView(Component main, int x, int y, int width, int height) {
            // A capacity of 1 fits the single child the constructor adds.
            super(IconTile.INSTANCE, 1);
            // The component is cast to Widget, so anything that is not a Widget throws
            // ClassCastException here. It is placed at exactly the given x, y, width and height.
            appendChildBounds((Widget) main, x, y, width, height);
        }

        /** Same as getHeight. */
        public int getH() {
            return getHeight();
        }
    }

    /** An empty box, as createEmptyGrid: a widget that takes part in the updates and draws nothing. */
    public static class Box extends LayoutContainer {
        public Box() {
            // Matches createEmptyGrid: a LayoutContainer with ClippedTile.INSTANCE and no size.
            super(ClippedTile.INSTANCE);
        }
    }
}
