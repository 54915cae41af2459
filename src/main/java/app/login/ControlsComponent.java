/*
 * Builds and drives a control strip of widgets. ControlsComponent is a thin front whose setState,
 * setVisible and setEnabled calls pass to the ControlsBase it was built with. ControlsImpl builds
 * the widget tree once in its constructor, fills a vertical group through rebuildLayout, and later
 * switches child visibility in updateState. The type chain runs ControlsBase.TYPE (a
 * ControlsTypeBFactory) to ControlsFactoryImpl to a new ControlsImpl, and ControlsFactory.getType
 * returns that same TYPE.
 */
package app.login;

import app.ui.menu2.Dropdown;
import app.feature.picker.entry.Entry;
import app.ui.schedule.StatusPanel;
import app.game.context.GameContext;
import app.game.launch.MenuAssets;
import app.graphics.texture.Texture;
import app.ui.dialog2.TileBar;
import app.emoticon.FontFactory;
import app.ui.layout2.FixedSizeWrapper;
import app.ui.layout2.HorizontalThreeSplit;
import app.ui.layout2.ImageElement;
import app.mesh.Mesh;
import app.ui.menu2.TextLabel2;
import app.ui.layout2.VerticalThreeSplit;
import app.mesh.layout.HorizontalAlign;
import app.mesh.layout.Orientation;
import app.mesh.layout.VerticalAlign;
import font.bitmap.PaintedTextLayout;
import font.bitmap.TextLayout;
import font.bitmap.TextStyle;
import app.ui.layouts.LayoutFactory;
import app.ui.container.Widget;
import app.ui.menu2.Button;
import app.ui.layout2.TextLabel;
import app.ui.menu2.ContainerWidget;
import app.layout.wrap.WeightedLinearLayout;
import app.layout.wrap.ConstrainedLayout;
import app.layout.wrap.StackGroup;
import app.ui.state.Visibility;
import app.font.load.ViewFactory;
import app.advice.label.TextButton;
import app.ui.layout.value.TextPlacement;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Point;
import font.bitmap.ScaledTextLayout;
import app.ui.widget.wrapper.WrapperHost.Wrapper;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Holds no state of its own; every call goes through getControlsImpl to the ControlsBase passed to
 * the constructor.
 */
public final class ControlsComponent extends AbstractSessionHandler {
    public ControlsComponent(ControlsBase base) {
        super(base);
    }

    /**
     * The active flag and entry together decide which children are shown; see
     * ControlsImpl.updateState.
     */
    public void setState(boolean active, Entry entry) {
        getControlsImpl().updateState(active, entry);
    }

    public void setVisible(boolean value) {
        getControlsImpl().setVisibleFlag(value);
    }

    public void setEnabled(boolean value) {
        getControlsImpl().setEnabledFlag(value);
    }

    /**
     * The cast fails with ClassCastException if the settings object held by the superclass is not
     * a ControlsBase.
     */
    public ControlsBase getControlsImpl() {
        return (ControlsBase) super.getSettings();
    }

    /**
     * Contract that ControlsComponent delegates to; the constructor only passes the form and game
     * context up.
     */
    public static abstract class ControlsBase extends AbstractSessionHandler.SessionContext {
        /**
         * One shared instance; ControlsFactory.getType returns it, so every factory subclass
         * reports the same type.
         */
        public static final OptionType TYPE = new ControlsTypeBFactory();

        public abstract void setVisibleFlag(boolean value);

        public abstract void setEnabledFlag(boolean value);

        public abstract void updateState(boolean active, Entry entry);

        public ControlsBase(FormContext form, GameContext context) {
            super(form, context);
        }
    }

    /**
     * The public fields hold the widget tree built in the constructor; the static accessors below
     * read or write them directly and add no other logic.
     */
    public static final class ControlsImpl extends ControlsComponent.ControlsBase {
        public ContainerWidget root;
        /**
         * playingFlag and position are written only through the static setters; the constructor
         * does not set playingFlag.
         */
        public boolean playingFlag = false;
        /**
         * Starts enabled and hidden; setEnabledFlag and setVisibleFlag only store the value and do
         * not touch any widget.
         */
        public boolean enabledFlag = true;
        public boolean visibleFlag = false;
        public WeightedLinearLayout layout;
        public FixedSizeWrapper iconBox;
        public Button button;
        public TextLabel timeText;
        /**
         * The constructor sets this to Long.MIN_VALUE rather than zero; after that, setPosition is
         * the only writer shown.
         */
        public long position;
        public StatusPanel statusPanel;
        public StackGroup overlay;
        public TileBar tileBar;
        public Dropdown dropdown;
        public Widget tileBarSlot;
        public Widget dropdownSlot;
        public Widget statusSlot;
        public Widget buttonRow;
        public Widget placement;
        public TextLabel2 buttonLabel;

        public ControlsImpl(GameContext context, ControlsHolderA textures) {
            this(Wrapper.DEFAULT_FORM, context, textures);
        }

        public static WeightedLinearLayout getLayout(ControlsComponent.ControlsImpl impl) {
            return impl.layout;
        }

        /**
         * Does nothing beyond rebuildLayout, so the children are cleared and added again in the
         * order the current orientation selects.
         */
        public static void hideControls(ControlsComponent.ControlsImpl impl) {
            impl.rebuildLayout();
        }

        public static boolean isVisibleFlag(ControlsComponent.ControlsImpl impl) {
            return impl.visibleFlag;
        }

        public static StackGroup getOverlay(ControlsComponent.ControlsImpl impl) {
            return impl.overlay;
        }

        public static boolean isEnabledFlag(ControlsComponent.ControlsImpl impl) {
            return impl.enabledFlag;
        }

        public static boolean isPlayingFlag(ControlsComponent.ControlsImpl impl) {
            return impl.playingFlag;
        }

        public static FixedSizeWrapper getSizeSpec(ControlsComponent.ControlsImpl impl) {
            return impl.iconBox;
        }

        public static long getPosition(ControlsComponent.ControlsImpl impl) {
            return impl.position;
        }

        public static TextLabel getTimeline(ControlsComponent.ControlsImpl impl) {
            return impl.timeText;
        }

        public static TileBar getController(ControlsComponent.ControlsImpl impl) {
            return impl.tileBar;
        }

        public static Dropdown getSeekBar(ControlsComponent.ControlsImpl impl) {
            return impl.dropdown;
        }

        public static StatusPanel getGestureDetector(ControlsComponent.ControlsImpl impl) {
            return impl.statusPanel;
        }

        /**
         * Returns the value it stored so a caller can assign and test in one expression.
         */
        public static boolean setPlayingFlag(ControlsComponent.ControlsImpl impl, boolean value) {
            impl.playingFlag = value;
            return value;
        }

        public static long setPosition(ControlsComponent.ControlsImpl impl, long value) {
            impl.position = value;
            return value;
        }

        public Widget getDelegate() {
            return this.root;
        }

        // The row order depends on the layout's orientation.
        public final void rebuildLayout() {
            // Clearing first lets this run again without adding duplicate children.
            this.layout.removeAllChildren();
            // Vertical order is tile bar, dropdown, status, placement, then the button row, giving
            // five children.
            if (this.layout.getOrientation() == Orientation.VERTICAL) {
                this.layout.addChild(this.tileBarSlot);
                this.layout.addChild(this.dropdownSlot);
                this.layout.addChild(this.statusSlot);
                this.layout.addChild(this.placement);
                this.layout.addChild(this.buttonRow);
                return;
            }
            // Any other orientation adds four children in reverse order and leaves out the tile
            // bar slot.
            this.layout.addChild(this.buttonRow);
            this.layout.addChild(this.placement);
            this.layout.addChild(this.statusSlot);
            this.layout.addChild(this.dropdownSlot);
        }

        /**
         * Builds every widget before the layout is filled. root is created before layout because
         * layout is then set as its child. All five slot fields must be assigned before the final
         * rebuildLayout call, which reads them.
         */
        public ControlsImpl(FormContext form, GameContext context, ControlsHolderA textures) {
            super(form, context);
            Texture texture = textures.getTexture();
            ImageElement background = new ImageElement(texture, 81, 0, 52, 60);
            HorizontalThreeSplit horizontalFrame = new HorizontalThreeSplit(texture, 46, 64, 65, 81, 0, 60, false);
            VerticalThreeSplit verticalFrame = new VerticalThreeSplit(texture, 0, 46, 25, 33, 43, 59, false);
            // The root widget receives this impl together with the background image and the two
            // three-part frames cut from the shared texture.
            this.root = new ControlsRootWidget(this, getContext().createCarouselView(), background, horizontalFrame, verticalFrame);
            this.iconBox = new FixedSizeWrapper(50, 50);
            // Every text state of the button style uses the same colour value and the default
            // style; only the two Point.of(0, 1) entries differ from the rest.
            this.button = new Button(new TextButton(new TextButton.StyleConfig(Insets.none(), Offset.of(52, 46), Margin.zero(), ViewFactory.getInstance().getButtonSound(), ViewFactory.getInstance().getDefaultTextSize(), ViewFactory.getInstance().getDefaultTextSize(), TextPlacement.TEXT_L_VIEW_L, -65536, Point.of(0, 0), FontFactory.defaultStyle(), -65536, Point.of(0, 0), FontFactory.defaultStyle(), -65536, Point.of(0, 0), FontFactory.defaultStyle(), -65536, Point.of(0, 0), FontFactory.defaultStyle(), -65536, Point.of(0, 1), FontFactory.defaultStyle(), -65536, Point.of(0, 1), FontFactory.defaultStyle(), -65536, Point.of(0, 0), FontFactory.defaultStyle())));
            // One padded icon box serves every state: NORMAL uses it as it is, while PRESSED and
            // ROLLOVER use tinted copies with the same tint value.
            Mesh paddedElement = FontFactory.createMargin(this.iconBox, 4, -2, 2, -8);
            this.button.setIcon(Button.State.NORMAL, paddedElement);
            this.button.setIcon(Button.State.PRESSED, FontFactory.createTinted(paddedElement, -520093697));
            this.button.setIcon(Button.State.ROLLOVER, FontFactory.createTinted(paddedElement, -520093697));
            // The click handler gets this impl, so it can reach the fields through the static
            // accessors.
            this.button.setClickHandler(new ControlsClickHandler(this));
            // The digit font is scaled to a target height of 12 before it is painted with the
            // default style for the time label.
            TextLayout font = ScaledTextLayout.withTargetHeight(MenuAssets.Holder.get().getDigitFont(), 12.0f);
            TextStyle style = TextStyle.create();
            style.applyDefaults();
            this.timeText = new TextLabel(PaintedTextLayout.withPaint(font, style), -74684);
            this.position = Long.MIN_VALUE;
            // The overlay holds two layers: a frame drawable cut from the texture, then the time
            // label padded on top of it.
            this.overlay = new ControlsOverlay(this, 2);
            this.overlay.appendChild(LayoutFactory.createPaddedPanel(LayoutFactory.createMeshDrawable(new HorizontalThreeSplit(texture, 0, 20, 30, 46, 0, 22)), -18, -8, 0, 0));
            this.overlay.appendChild(LayoutFactory.createPaddedPanel(LayoutFactory.createMeshDrawable(this.timeText), 0, 1, -2, 2));
            // The badge panel wraps the button and is later placed first in the horizontal button
            // row.
            this.buttonLabel = new PolicyPanel(this, getContext().createBadgeView(), this.button);
            this.buttonLabel.setTextAppearance(HorizontalAlign.RIGHT, -12);
            this.buttonLabel.setColorStateList(VerticalAlign.TOP, 12);
            // Created as a vertical group with spacing 8, so rebuildLayout takes its five-child
            // branch unless the orientation is changed later.
            this.layout = LayoutFactory.createVerticalGroup(8);
            this.root.setChild(this.layout);
            // The tile bar and the status panel get their settings from obtain with their own TYPE
            // keys, the same lookup pattern this class's TYPE supports.
            this.tileBar = new TileBar((TileBar.TileBarBase) obtain(TileBar.TileBarBase.TYPE));
            this.tileBarSlot = LayoutFactory.fillXMiddle(LayoutFactory.createPaddedPanel(this.tileBar, 4, -4, 0, 0));
            // The dropdown starts GONE and stays hidden until updateState gets an inactive state
            // with a non-null entry.
            this.dropdown = new Dropdown(getContext().createMenuBinder());
            ((Widget) this.dropdown).setVisibility(Visibility.GONE);
            this.dropdownSlot = LayoutFactory.fillXMiddle(LayoutFactory.createPaddedPanel(this.dropdown, 4, -4, 0, 0));
            this.statusPanel = new StatusPanel((StatusPanel.StatusPanelBase) obtain(StatusPanel.StatusPanelBase.TYPE));
            this.statusSlot = LayoutFactory.fillXMiddle(LayoutFactory.createPaddedPanel(this.statusPanel, 4, -4, 0, 0));
            // The overlay is shrunk and given a left margin of -24 so that it overlaps the badge
            // panel beside it.
            this.buttonRow = LayoutFactory.centerMiddle(LayoutFactory.createHorizontalStack(new Widget[]{this.buttonLabel, LayoutFactory.leftMargin(LayoutFactory.shrink(this.overlay), -24)}));
            // The placement widget decides its content through a ButtonVisibilityRule bound to
            // this impl.
            this.placement = new ConstrainedLayout(getContext().createOverlayView(), new ButtonVisibilityRule(this));
            // Runs last, once every slot exists; the same method runs again through hideControls.
            rebuildLayout();
        }

        @Override
        public void setVisibleFlag(boolean value) {
            this.visibleFlag = value;
        }

        @Override
        public void setEnabledFlag(boolean value) {
            this.enabledFlag = value;
        }

        @Override
        public void updateState(boolean active, Entry entry) {
            // The entry is stored even when the dropdown ends up hidden. Active gives dropdown
            // GONE with status and overlay VISIBLE; inactive with an entry shows only the
            // dropdown; inactive with a null entry hides all three.
            this.dropdown.setEntry(entry);
            ((Widget) this.dropdown).setVisibility((active || entry == null) ? Visibility.GONE : Visibility.VISIBLE);
            ((Widget) this.statusPanel).setVisibility(active ? Visibility.VISIBLE : Visibility.GONE);
            ((Widget) this.overlay).setVisibility(active ? Visibility.VISIBLE : Visibility.GONE);
        }
    }

    /**
     * Subclasses supply create; the type is fixed here so it cannot drift from ControlsBase.TYPE.
     */
    public static abstract class ControlsFactory implements Wrapper.OptionTypeHolder {
        public final OptionType getType() {
            return ControlsBase.TYPE;
        }
    }
}
