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
import app.ui.view.base.ChildLayouter;
import app.ui.view.base.ChildPainter;
import app.ui.view.base.ChildRenderer;
import app.ui.view.base.ChildTracker;
import app.ui.view.base.Decorator;
import app.ui.view.extra.CursorHandler;
import app.ui.view.extra.OverlayHandler;
import app.ui.view.extra.PopupHandler;
import app.ui.view.extra.TooltipHandler;
import app.ui.view.kit.ExtendedMeasurer;
import app.view.core.RootHandler;
import app.ui.control.ButtonControl;
import app.view.core.control.CheckBoxControl;
import app.view.core.control.ComboBoxControl;
import app.view.core.control.IconControl;
import app.view.core.control.ImageControl;
import app.view.core.control.LabelControl;
import app.view.core.control.LinkControl;
import app.view.core.control.ListControl;
import app.view.core.control.MenuControl;
import app.view.core.control.ProgressBarControl;
import app.view.core.control.RadioButtonControl;
import app.view.core.control.ScrollBarControl;
import app.view.core.control.SliderControl;
import app.view.core.control.SpinnerControl;
import app.view.core.control.SplitPaneControl;
import app.view.core.control.TabControl;
import app.view.core.control.TableControl;
import app.view.core.control.TextAreaControl;
import app.view.core.control.TextFieldControl;
import app.view.core.control.ToolBarControl;
import app.view.core.control.TreeControl;
import app.view.core.event.ClickHandler;
import app.view.core.event.DragHandler;
import app.view.core.event.DropHandler;
import app.view.core.event.FocusHandler;
import app.view.core.event.HoverHandler;
import app.view.core.event.KeyHandler;
import app.view.core.event.ResizeHandler;
import app.view.core.event.TouchHandler;
import app.view.core.event.WheelHandler;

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

    BaseSelector getBaseSelector();

    /**
     * ExtendedMeasurer is generic and is returned here as a raw type, so type arguments are not
     * checked at this point.
     */
    ExtendedMeasurer getExtendedMeasurer();

    /**
     * Each getter below hands out one helper or control; none takes an argument.
     */
    TableControl getTableControl();

    ButtonControl getButtonControl();

    BaseSizer getBaseSizer();

    ChildLayouter getChildLayouter();

    ProgressBarControl getProgressBarControl();

    BaseStarter getBaseStarter();

    TooltipHandler getTooltipHandler();

    BaseUpdater getBaseUpdater();

    RootHandler getRootHandler();

    ListControl getListControl();

    HoverHandler getHoverHandler();

    LinkControl getLinkControl();

    PopupHandler getPopupHandler();

    ToolBarControl getToolBarControl();

    TabControl getTabControl();

    TextAreaControl getTextAreaControl();

    SliderControl getSliderControl();

    CheckBoxControl getCheckBoxControl();

    RadioButtonControl getRadioButtonControl();

    ComboBoxControl getComboBoxControl();

    BaseLoader getBaseLoader();

    BaseBinder getBaseBinder();

    BaseProvider getBaseProvider();

    BaseRenderer getBaseRenderer();

    WheelHandler getWheelHandler();

    ClickHandler getClickHandler();

    BaseDrawer getBaseDrawer();

    ResizeHandler getResizeHandler();

    TextFieldControl getTextFieldControl();

    BaseLayouter getBaseLayouter();

    DropHandler getDropHandler();

    KeyHandler getKeyHandler();

    SpinnerControl getSpinnerControl();

    BaseController getBaseController();

    SplitPaneControl getSplitPaneControl();

    OverlayHandler getOverlayHandler();

    Animator getAnimator();

    MenuControl getMenuControl();

    FocusHandler getFocusHandler();

    ChildPainter getChildPainter();

    TreeControl getTreeControl();

    Decorator getDecorator();

    DragHandler getDragHandler();

    BaseStopper getBaseStopper();

    ImageControl getImageControl();

    BaseResolver getBaseResolver();

    TouchHandler getTouchHandler();

    BaseScroller getBaseScroller();

    BasePainter getBasePainter();

    ChildTracker getChildTracker();

    ScrollBarControl getScrollBarControl();

    BaseFilter getBaseFilter();

    LabelControl getLabelControl();

    BaseMeasurer getBaseMeasurer();

    CursorHandler getCursorHandler();

    IconControl getIconControl();

    ChildRenderer getChildRenderer();

    BaseObserver getBaseObserver();
}
