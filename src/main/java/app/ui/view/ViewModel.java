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
import app.suite.core.ui.kit.style.frame.FrameStyle;
import app.view.core.control.AdviceSource;
import app.view.core.control.Batch;
import app.view.core.control.Branch;
import app.view.core.control.Emitter;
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

    Emitter getToggleButtonRenderer();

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

    // The program's start task as the status widgets (DownloadsWatcher, AwardOverlay) reach it.
    default StartTask getStartTask() {
        return StartTask.INSTANCE;
    }

    // The name the widgets read the label style (LabelText) by.
    default Batch Q() {
        return createAnimationPlayer();
    }

    // The name the widgets read the slider style (Slider) by.
    default Branch R() {
        return createLinearPainter();
    }

    // The name the widgets read the text label style (TextLabel) by.
    default Mapper s() {
        return createIconView();
    }

    // The name the widgets read the drawable style (DualDrawable) by.
    default Decorator getDecorator() {
        return createProgressBar();
    }

    // The name the widgets read the scroller style (KineticScroller) by.
    default Ruler ca() {
        return createGestureRecognizer();
    }

    // The name the widgets read the check box style (CheckBox) by.
    default Merger ha() {
        return createStateMachine();
    }

    // The name the result list overlay (LayoutOverlay) reads its filter style by.
    default BaseFilter getFilter() {
        return createChipView();
    }

    // The name the section holder (PlacementWidget) reads its scroller style by.
    default BaseScroller getScroller() {
        return createStatusBar();
    }

    // The name the input fields read the shared input style (StyledInputUi) by.
    default Deque inputUi() {
        return createTableLayout();
    }

    // The name the wall's post editor (PostButton) reads the shared input style by.
    default Deque getContent() {
        return createTableLayout();
    }

    // The style headings (Heading) are read by: the section label style of LabelWidget.
    default AdviceSource getHeadingStyle() {
        return createListAdapter();
    }

    // The style the options page's warning text (MarkupText) is read by: the label style.
    default Batch warningStyle() {
        return createAnimationPlayer();
    }

    // The name the link labels' style (LinkLabel) is read by.
    default Feed getLinkStyle() {
        return createDividerView();
    }

    // The group box style (PaddedTextLayout) a page reads, as BundleUploadDialog.Skin gives it.
    default Canvas getGroupStyle() {
        return createScrollIndicator();
    }

    // The style of a page's titled Frame; FrameStyle holds no values yet.
    default FrameStyle getFrameStyle() {
        return new FrameStyle();
    }
}
