/*
 * Shows a drawer titled Sponsoring. Its content is looked up in WrapperForms.defaults by
 * SummaryScreenBase.TYPE, and SummaryType's factory supplies a SummaryContent. show() builds the
 * drawer, attaches the game context and draws it in the cached panel. The content places a
 * SponsoringPanel inside a kinetic scroller, a frame layout and a sized box, all set as the
 * content of a CheckBox. attach forwards the context to that panel.
 */
package app.ui.schedule;

import app.game.context.GameContext;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;
import app.ui.container.ContainerView;
import app.ui.container.Panel;
import app.ui.control.ButtonControl;
import app.ui.control.CheckBox;
import app.ui.container.Component;
import app.ui.layout.split.KineticScroller;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperForms;

/// Compound View ///

public class SponsorSummary extends ForwardingDrawer {
    /**
     * The cast relies on the factory registered for SummaryScreenBase.TYPE returning a
     * SummaryScreenBase.
     */
    public SponsorSummary() {this((SummaryScreenBase) WrapperForms.defaults.create(SummaryScreenBase.TYPE));}

    public static void show(GameContext context) {
        SponsorSummary sponsors = new SponsorSummary();
        // The context is attached before the drawer is drawn.
        sponsors.attach(context);
        ((ContainerView) LayoutFactory.getCachedPanel()).drawWith(sponsors);
    }

    /**
     * Closes the panel the given view is shown in (DismissTask).
     */
    public static void dismiss(Component view) {
        view.close();
    }

    public SponsorSummary(SummaryScreenBase screen) {
        super(screen);
    }

    public SummaryScreenBase getScreen() {
        // Returns the screen passed to the constructor.
        return (SummaryScreenBase) getWrapper();
    }

    public void attach(GameContext context) {
        getScreen().attach(context);
    }

    /// Contained View ///

    public static class SummaryContent extends SummaryScreenBase {
        public SponsoringPanel panel = new SponsoringPanel(
                (SponsoringPanel.SponsoringPanelBase) get(SponsoringPanel.SponsoringPanelBase.TYPE));
        public ButtonControl button = new CheckBox(getContext().createStateMachine()); {
            button.setLabel(PhoneNumberFacade.normalize("Sponsoring[i18n]: Sponsoring"));
            // The panel scrolls inside a box of fixed size, 450 by 355.
            button.setContent(LayoutFactory.createSizedBox(new SingleChildFrameLayout(getContext().createScrollGrid(),
                            new KineticScroller(getContext().createGestureRecognizer(), panel)),
                    450, 355));
        }

        /**
         * Uses WrapperForms.defaults as the form context.
         */
        public SummaryContent() {this(WrapperForms.defaults);}

        /**
         * Ignores x and y and attaches the button to the given panel.
         */
        public void paint(Component panel, int x, int y) {
            panel.attach(button);
        }

        public SummaryContent(FormContext context) {super(context);}

        @Override
        public void attach(GameContext context) {
            // Only the sponsoring panel receives the context; this content keeps no copy.
            panel.attach(context);
        }
    }

    /// Implementation Details ///

    public static abstract class SummaryFactory implements WrapperForms.TypeProvider {

        /**
         * Final, so every subclass reports SummaryScreenBase.TYPE.
         */
        public final OptionType getType() {return SummaryScreenBase.TYPE;}
    }

    public static abstract class SummaryScreenBase extends ForwardingDrawer.Base {
        /**
         * One shared static instance used as the lookup key in the default constructor.
         */
        public static final OptionType TYPE = new SummaryType();

        public SummaryScreenBase(FormContext context) {super(context);}

        public abstract void attach(GameContext context);
    }
}
