package app.ui.view;

import app.feature.core.InstanceHolder;
import app.ui.view.base.Animator;
import app.ui.view.base.BaseBinder;
import app.ui.view.base.BaseController;
import app.ui.view.base.BaseDrawer;
import app.ui.view.base.BaseFilter;
import app.ui.view.base.BaseLayouter;
import app.ui.view.base.BaseLoader;
import app.ui.view.base.BaseMeasurer;
import app.ui.view.base.BaseObserver;
import app.ui.view.base.BasePainter;
import app.ui.view.base.BaseProvider;
import app.ui.view.base.BaseRenderer;
import app.ui.view.base.BaseResolver;
import app.ui.view.base.BaseScroller;
import app.ui.view.base.BaseSelector;
import app.ui.view.base.BaseSizer;
import app.ui.view.base.BaseStarter;
import app.ui.view.base.BaseStopper;
import app.ui.view.base.BaseUpdater;
import app.ui.view.base.ChildAdapter;
import app.ui.view.base.ChildLayouter;
import app.ui.view.base.ChildPainter;
import app.ui.view.base.ChildRenderer;
import app.ui.view.base.ChildTracker;
import app.ui.view.base.Decorator;
import app.view.core.Screen;
import app.view.core.control.AdviceSource;
import app.view.core.control.Batch;
import app.view.core.control.Branch;
import app.view.core.control.Bundle2;
import app.view.core.control.Chain;
import app.view.core.control.ControlHost;
import app.view.core.control.Deque;
import app.view.core.control.Feed;
import app.view.core.control.Filter;
import app.view.core.control.Group;
import app.view.core.control.Joiner;
import app.view.core.control.Mapper;
import app.view.core.control.Pool;
import app.view.core.control.Queue;
import app.view.core.control.Sequence;
import app.view.core.control.Slot;
import app.view.core.control.Step;
import app.view.core.control.Timeline;
import app.view.core.control.Token;
import app.view.core.control.Tree;
import app.view.core.event.Indexer;
import app.view.core.event.Limiter;
import app.view.core.event.Merger;
import app.view.core.event.Splitter;
import app.view.core.event.Timer;
import app.view.core.state.Board;
import app.view.core.state.Canvas;
import app.view.core.state.Cell;
import app.view.core.state.Column;
import app.view.core.state.Grid;
import app.view.core.state.Layout;
import app.view.core.state.Marker;
import app.view.core.state.Ruler;
import app.view.core.state.Selector;

/**
 * Single access point for one instance of each view helper and control, reached through Holder.
 */
public interface ViewModel {

    /** Keeps the shared view model instance. */
    final class Holder implements InstanceHolder {

        /**
         * Public and not final, so code can also assign it directly and bypass setInstance.
         */
        public static ViewModel instance;

        /**
         * Returns null if nothing has been set yet, so callers must not read this before setup.
         */
        public static ViewModel getInstance() {
            return Holder.instance;
        }

        /**
         * Replaces any earlier instance without a check; null is accepted and clears the instance.
         */
        public static void setInstance(ViewModel m) {
            Holder.instance = m;
        }
    }

    /**
     * Each method below hands out one renderer, built for this model; none takes an argument.
     */
    ChildLayouter createViewHolder();

    ChildRenderer createTextRenderer();

    BaseSelector createImageLoader();

    BaseController createFrameBuilder();

    Deque createTableLayout();

    AdviceSource createListAdapter();

    BaseSizer createSlotMap();

    Group createGridBuilder();

    BaseStarter createPathRenderer();

    Indexer createRouteNode();

    BaseUpdater createScrollHandler();

    Screen createCanvasState();

    Queue createMenuBinder();

    Column createPopupHost();

    Sequence createDragController();

    Timer createStickyHelper();

    Pool createSwipeDetector();

    Batch createAnimationPlayer();

    Branch createLinearPainter();

    Token createClipper();

    ControlHost createTooltipView();

    Slot createBadgeView();

    Feed createDividerView();

    BaseLoader createSpinner();

    BaseBinder createTooltipLayer();

    BaseProvider createCardView();

    BaseRenderer createRippleEffect();

    Selector createFlowLayout();

    Layout createBorderDrawer();

    Ruler createGestureRecognizer();

    BaseLayouter createTooltipManager();

    Board createScrollPane();

    ChildAdapter createDrawableCache();

    Joiner createTabBar();

    Merger createStateMachine();

    Animator createSizeCalculator();

    Bundle2 createPaintPool();

    ChildPainter createTouchHandler();

    Decorator createProgressBar();

    BaseStopper createOverlayView();

    BaseResolver createBackdrop();

    Marker createTextWatcher();

    BaseScroller createStatusBar();

    BasePainter createFrameCache();

    ChildTracker createDialogHost();

    Mapper createIconView();

    BaseFilter createChipView();

    Step createSliderView();

    BaseMeasurer createToggleView();

    Limiter createRatingBar();

    Timeline createCarouselView();

    BaseObserver createPagerView();

    Filter createCaptionLabel();

    Chain createBadgeLabel();

    Cell createScrollList();

    Tree createIconLabel();

    BaseDrawer createJoinTile();

    Canvas createScrollIndicator();

    Grid createScrollGrid();

    Splitter createContentRenderer();

    /**
     * Other names callers use for the renderers above: each hands on to the create method of the
     * same type.
     */
    default Batch getLabelStyle() {
        return createAnimationPlayer();
    }

    default Batch getTextSource() {
        return createAnimationPlayer();
    }

    default Batch getBatch() {
        return createAnimationPlayer();
    }

    default Batch getLabelContext() {
        return createAnimationPlayer();
    }

    default Batch getStyle() {
        return createAnimationPlayer();
    }

    default Batch getFont() {
        return createAnimationPlayer();
    }

    default Batch getTextRenderer() {
        return createAnimationPlayer();
    }

    default Batch textStyle() {
        return createAnimationPlayer();
    }

    default Token buttonStyle() {
        return createClipper();
    }

    default Branch separatorStyle() {
        return createLinearPainter();
    }

    default Batch textRenderer() {
        return createAnimationPlayer();
    }

    default Batch newBatch() {
        return createAnimationPlayer();
    }

    default Batch getTextFactory() {
        return createAnimationPlayer();
    }

    default Batch labelStyle() {
        return createAnimationPlayer();
    }

    default Batch newRenderer() {
        return createAnimationPlayer();
    }

    default Branch getBranch() {
        return createLinearPainter();
    }

    default Branch getSliderTheme() {
        return createLinearPainter();
    }

    default Branch getSliderStyle() {
        return createLinearPainter();
    }

    default Chain getFieldStyle() {
        return createBadgeLabel();
    }

    default Chain getInputStyle() {
        return createBadgeLabel();
    }

    default Queue getDropdownStyle() {
        return createMenuBinder();
    }

    default Token getToken() {
        return createClipper();
    }

    default Token getButtonStyle() {
        return createClipper();
    }

    default Step getToggleTheme() {
        return createSliderView();
    }

    default Step getToggleStyle() {
        return createSliderView();
    }

    default Step getWidgetContext() {
        return createSliderView();
    }

    default Grid getFrameStyle() {
        return createScrollGrid();
    }

    default Deque getPanelTheme() {
        return createTableLayout();
    }

    default Sequence getSequence() {
        return createDragController();
    }

    default Ruler getRuler() {
        return createGestureRecognizer();
    }

    default Screen getScreen() {
        return createCanvasState();
    }

    default Batch getLabelTheme() {
        return createAnimationPlayer();
    }

    default Batch getTitleStyle() {
        return createAnimationPlayer();
    }

    default Batch createLabelView() {
        return createAnimationPlayer();
    }

    default Bundle2 getTitleTheme() {
        return createPaintPool();
    }

    default Feed getLinkTheme() {
        return createDividerView();
    }

    // The names the widgets read the label style (LabelText) by.
    default Batch getTextStyle() {
        return createAnimationPlayer();
    }

    default Batch getTheme() {
        return createAnimationPlayer();
    }

    default Batch Q() {
        return createAnimationPlayer();
    }

    default Batch getLabels() {
        return createAnimationPlayer();
    }

    default Batch getDefaultFont() {
        return createAnimationPlayer();
    }

    default Batch getResources() {
        return createAnimationPlayer();
    }

    default Batch getStyles() {
        return createAnimationPlayer();
    }

    default Batch font() {
        return createAnimationPlayer();
    }

    default Batch getLabelSkin() {
        return createAnimationPlayer();
    }

    // The names the widgets read the slider style (Slider) by.
    default Branch getIcons() {
        return createLinearPainter();
    }

    default Branch getSeparatorStyle() {
        return createLinearPainter();
    }

    default Branch theme() {
        return createLinearPainter();
    }

    default Branch getSkin() {
        return createLinearPainter();
    }

    default Branch createDivider() {
        return createLinearPainter();
    }

    default Branch sliderStyle() {
        return createLinearPainter();
    }

    default Branch sliderRenderer() {
        return createLinearPainter();
    }

    default Branch R() {
        return createLinearPainter();
    }

    // The names the widgets read the title style (TitledLabel) by.
    default Bundle2 titleStyle() {
        return createPaintPool();
    }

    default Bundle2 getBundle() {
        return createPaintPool();
    }

    default Bundle2 getLabelFont() {
        return createPaintPool();
    }

    default Bundle2 getLinkStyle() {
        return createPaintPool();
    }

    // The names the widgets read the frame style (SingleChildFrameLayout) by.
    default Grid getFactory() {
        return createScrollGrid();
    }

    default Grid getMenuStyle() {
        return createScrollGrid();
    }

    default Grid getMain() {
        return createScrollGrid();
    }

    default Grid getFrameRenderer() {
        return createScrollGrid();
    }

    default Grid frameStyle() {
        return createScrollGrid();
    }

    // The names the widgets read the text label style (TextLabel) by.
    default Mapper getFonts() {
        return createIconView();
    }

    default Mapper getStatusFont() {
        return createIconView();
    }

    default Mapper s() {
        return createIconView();
    }

    // The names the widgets read the drawable style (DualDrawable) by.
    default Decorator getDecorator() {
        return createProgressBar();
    }

    // The names the widgets read the button style (Button) by.
    default Token getRoot() {
        return createClipper();
    }

    default Token buttonSkin() {
        return createClipper();
    }

    // The names the widgets read the column style (ConstrainedLayout) by.
    default BaseStopper columnStyle() {
        return createOverlayView();
    }

    default BaseStopper getStopper() {
        return createOverlayView();
    }

    // The names the widgets read the dropdown style (Dropdown) by.
    default Queue getQueue() {
        return createMenuBinder();
    }

    default Queue getPalette() {
        return createMenuBinder();
    }

    default Queue getOptionsContext() {
        return createMenuBinder();
    }

    default Queue getDropdownTheme() {
        return createMenuBinder();
    }

    // The names the widgets read the scroller style (KineticScroller) by.
    default Ruler getInput() {
        return createGestureRecognizer();
    }

    default Ruler scrollStyle() {
        return createGestureRecognizer();
    }

    default Ruler getScrollStyle() {
        return createGestureRecognizer();
    }

    default Ruler getLayoutContext() {
        return createGestureRecognizer();
    }

    default Ruler getClock() {
        return createGestureRecognizer();
    }

    default Ruler ca() {
        return createGestureRecognizer();
    }

    // The names the widgets read the multiline field style (MultilineTextField) by.
    default Deque getMultilineStyle() {
        return createTableLayout();
    }

    default Deque getDeque() {
        return createTableLayout();
    }

    // The names the widgets read the flow layout style (SplitFlowLayout) by.
    default Cell getWindow() {
        return createScrollList();
    }

    default Cell getCellSource() {
        return createScrollList();
    }

    // The names the widgets read the check box style (CheckBox) by.
    default Merger getGraphics() {
        return createStateMachine();
    }

    default Merger getRootRenderer() {
        return createStateMachine();
    }

    default Merger windowStyle() {
        return createStateMachine();
    }

    default Merger checkStyle() {
        return createStateMachine();
    }

    default Merger ha() {
        return createStateMachine();
    }

    // The names the widgets read the text field style (SinglelineTextField) by.
    default Chain getChain() {
        return createBadgeLabel();
    }

    // The names the widgets read the toggle style (ToggleButton2) by.
    default Step toggleSkin() {
        return createSliderView();
    }

    // The names the widgets read the radio group style (RadioGroup) by.
    default Indexer getRadioTheme() {
        return createRouteNode();
    }

    // The names the widgets read the menu style (Menu) by.
    default ControlHost getSpinnerStyle() {
        return createTooltipView();
    }

    // The names the widgets read the toggle button style (ToggleButton3) by.
    default Pool palette() {
        return createSwipeDetector();
    }

    // More names single screens read the styles by, each the style of the widget it builds.
    default Feed blockRenderer() {
        return createDividerView();
    }

    default Pool buttonRenderer() {
        return createSwipeDetector();
    }

    default Pool getCronStyle() {
        return createSwipeDetector();
    }

    default Pool getToggleSource() {
        return createSwipeDetector();
    }

    default Pool newFont() {
        return createSwipeDetector();
    }

    default Merger checkBoxStyle() {
        return createStateMachine();
    }

    default Merger getInputContext() {
        return createStateMachine();
    }

    default Merger getPanelRoot() {
        return createStateMachine();
    }

    default Merger getRootBranch() {
        return createStateMachine();
    }

    default Merger getSkins() {
        return createStateMachine();
    }

    default Merger getWindowStyle() {
        return createStateMachine();
    }

    default Merger uiFactory() {
        return createStateMachine();
    }

    default Bundle2 createTitleLabel() {
        return createPaintPool();
    }

    default Bundle2 getTitleFont() {
        return createPaintPool();
    }

    default Bundle2 getWarningStyle() {
        return createPaintPool();
    }

    default Bundle2 titledLabelStyle() {
        return createPaintPool();
    }

    default Token getButtonRenderer() {
        return createClipper();
    }

    default Token getButtonSkin() {
        return createClipper();
    }

    default Step getCheckStyle() {
        return createSliderView();
    }

    default Queue getContext() {
        return createMenuBinder();
    }

    default Indexer getDialogManager() {
        return createRouteNode();
    }

    default Chain getEditStyle() {
        return createBadgeLabel();
    }

    default Chain getTextFieldTheme() {
        return createBadgeLabel();
    }

    default Batch getErrorStyle() {
        return createAnimationPlayer();
    }

    default Batch getLabelRenderer() {
        return createAnimationPlayer();
    }

    default Batch labelSkin() {
        return createAnimationPlayer();
    }

    default Deque getFieldTheme() {
        return createTableLayout();
    }

    default Grid getFrame() {
        return createScrollGrid();
    }

    default Grid getFrameTheme() {
        return createScrollGrid();
    }

    default Grid getLayout() {
        return createScrollGrid();
    }

    default Grid getMainRenderer() {
        return createScrollGrid();
    }

    default Mapper getLabel() {
        return createIconView();
    }

    default Mapper getStrings() {
        return createIconView();
    }

    default Filter getParentContext() {
        return createCaptionLabel();
    }

    default Ruler getPrefs() {
        return createGestureRecognizer();
    }

    default Ruler getScheduler() {
        return createGestureRecognizer();
    }

    default Ruler getScrollConfig() {
        return createGestureRecognizer();
    }

    default Ruler getScrollRenderer() {
        return createGestureRecognizer();
    }

    default Ruler getScrollState() {
        return createGestureRecognizer();
    }

    default Ruler getScrollTheme() {
        return createGestureRecognizer();
    }

    default Ruler getSettings() {
        return createGestureRecognizer();
    }

    default Ruler getViewport() {
        return createGestureRecognizer();
    }

    default Ruler scrollConfig() {
        return createGestureRecognizer();
    }

    default Ruler scrollerStyle() {
        return createGestureRecognizer();
    }

    default Cell getScrollBehavior() {
        return createScrollList();
    }

    default Cell getSplitContext() {
        return createScrollList();
    }

    default Cell rootNode() {
        return createScrollList();
    }

    default Branch getSliderFactory() {
        return createLinearPainter();
    }

    default Branch getSliderRenderer() {
        return createLinearPainter();
    }

    default Branch getSliderSkin() {
        return createLinearPainter();
    }

    default Branch getSliderSource() {
        return createLinearPainter();
    }

    default Branch newBranch() {
        return createLinearPainter();
    }

    default Branch sliderSkin() {
        return createLinearPainter();
    }

    // The names the clan pages read their grid, feed and canvas styles by.
    default Grid getGrid() {
        return createScrollGrid();
    }

    default Feed getFeed() {
        return createDividerView();
    }

    default Canvas getCanvas() {
        return createScrollIndicator();
    }
}
