/*
 * Supplies one main-menu entry that switches full screen on and off. MainMenuDialog creates its
 * content from the default wrapper context by MainMenuDialogBase.TYPE and passes in a ViewSettings
 * listener. In its constructor the content builds either a toggle with a label, when the display
 * reports full-screen support, or an empty grid. getDelegate returns that widget.
 */
package app.login;

import app.feature.capture.DisplayController;
import app.map.download.ViewSettings;
import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.ToggleButton2;
import app.ui.state.WidgetState;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.Wrappers;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.TypeProvider;

public class MainMenuDialog extends ForwardingView {

    public MainMenuDialog(ViewSettings listener) {
        this((MainMenuDialogBase)Wrappers.DEFAULT_CONTEXT.create(MainMenuDialogBase.TYPE), listener);
    }

    /**
     * The listener is set after the content constructor runs, so the constructor cannot use it.
     */
    public MainMenuDialog(MainMenuDialogBase self, ViewSettings listener) {
        super(self);
        self.setListener(listener);
    }

    public static class MainMenuDialogContent extends MainMenuDialogBase {

        @Override
        public void setListener(ViewSettings listener) {
            this.listener = listener;
        }

        public ViewSettings listener;
        public Widget menuItem;

        public MainMenuDialogContent() {
            this(Wrappers.DEFAULT_CONTEXT);
        }

        public static ViewSettings getListener(MainMenuDialogContent self) {
            return self.listener;
        }

        public MainMenuDialogContent(FormContext form) {
            super(form);

            // The branch is decided by the display's isFullScreenSupported, through
            // isNewLoginEnabled.
            if (isNewLoginEnabled()) {
                final ToggleButton2 fullScreenToggle = new ToggleButton2(getContext().createSliderView());
                fullScreenToggle.setState(WidgetState.FOCUSED);
                // Starts checked when the display is in window mode; the same value is set again
                // once SessionCheckAction is attached, both read from the display at construction
                // time.
                fullScreenToggle.setChecked(((DisplayController) AppContext.getPlatform().getDisplay()).isWindowMode());
                // The action receives the content and the toggle itself.
                fullScreenToggle.setListener(new SessionCheckAction(this, fullScreenToggle));
                fullScreenToggle.setChecked(((DisplayController) AppContext.getPlatform().getDisplay()).isWindowMode());

                final SingleChildFrameLayout frame = new SingleChildFrameLayout(getContext().createScrollGrid());
                // menuItem holds the frame before its child is set; both branches assign it, so
                // getDelegate returns non-null after construction.
                menuItem = frame;
                frame.setChild(LayoutFactory.createHorizontalStack("..-", new Widget[]{fullScreenToggle, LayoutFactory.createContainerOf(5), LayoutFactory.leftMiddle(LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("FullscreenONOFF[i18n]: Fullscreen ON/OFF"))))}));
            } else {
                menuItem = LayoutFactory.createEmptyGrid();
            }
        }

        public Widget getDelegate() {
            return menuItem;
        }
    }

    /**
     * Checked again on every call; the display must be a DisplayController or the cast throws.
     */
    public static boolean isNewLoginEnabled() {
        return ((DisplayController) AppContext.getPlatform().getDisplay()).isFullScreenSupported();
    }

    public static abstract class MainMenuDialogBase extends ForwardingView.Content {
        public MainMenuDialogBase(FormContext form) {
            super(form);
        }

        public abstract void setListener(ViewSettings listener);

        /**
         * Static key used by the convenience constructor and returned by every
         * MainMenuDialogTypeProvider.
         */
        public static final OptionType TYPE = new MainMenuDialogType();
    }

    public static abstract class MainMenuDialogTypeProvider implements TypeProvider {
        public final OptionType getType() {
            return MainMenuDialogBase.TYPE;
        }
    }
}
