/*
 * Shows a drawer titled Scheduled Events. Its content is looked up in WrapperForms.defaults by
 * TYPE, and ScheduledEventsType's factory supplies a ScheduledEventsContent. show() builds the
 * screen, attaches the game context and draws it in the cached panel. The content wraps a
 * SponsorScreen inside a CheckBox. attach stores the context and forwards it to that
 * SponsorScreen. A SponsorEventListener on the SponsorScreen closes the CheckBox when a result
 * arrives.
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
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperForms;

public class ScheduledEventsScreen extends ForwardingDrawer {

    public ScheduledEventsScreen() {
        // The cast relies on the factory registered for TYPE returning a
        // ScheduledEventsScreenBase.
        this((ScheduledEventsScreenBase) WrapperForms.defaults.create(ScheduledEventsScreenBase.TYPE));
    }

    public static void show(GameContext context) {
        ScheduledEventsScreen screen = new ScheduledEventsScreen();
        // The context is attached before the screen is drawn.
        screen.attach(context);
        ((ContainerView) LayoutFactory.getCachedPanel()).drawWith(screen);
    }

    public ScheduledEventsScreen(ScheduledEventsScreenBase screen) {
        super(screen);
    }

    public ScheduledEventsScreenBase getScreen() {
        // Returns the screen object passed to the constructor, cast back to its base type.
        return (ScheduledEventsScreenBase) getWrapper();
    }

    public void attach(GameContext context) {
        getScreen().attach(context);
    }

    /// Contained View ///

    public static class ScheduledEventsContent extends ScheduledEventsScreenBase {
        public GameContext context;
        public SponsorScreen sponsors = new SponsorScreen((SponsorScreen.SponsorScreenBase) get(
                SponsorScreen.SponsorScreenBase.TYPE));
        public ButtonControl button;

        /**
         * Uses WrapperForms.defaults as the form context.
         */
        public ScheduledEventsContent() {this(WrapperForms.defaults);}

        /**
         * Lets SponsorEventListener reach the button so it can close it.
         */
        public static ButtonControl getButton(ScheduledEventsContent content) {return content.button;}

        /**
         * Returns null until attach has been called.
         */
        public static GameContext getAttachedContext(ScheduledEventsContent content) {return content.context;}

        public ScheduledEventsContent(FormContext c) {
            super(c);
            sponsors.setListener(new SponsorEventListener(this));
            button = new CheckBox(getContext().createStateMachine());
            button.setLabel(PhoneNumberFacade.normalize("ScheduledEvents[i18n]: Scheduled Events"));
            // The button's content is the sponsor screen inside an offset box.
            button.setContent(LayoutFactory.createOffsetBox(sponsors, 20, 520));
        }

        /**
         * Ignores x and y and attaches the button to the given panel.
         */
        public void paint(final Component panel, final int x, final int y) {
            panel.attach(button);
        }

        @Override
        public void attach(final GameContext context) {
            // The context is stored before the sponsor screen is attached, so getAttachedContext
            // sees it from then on.
            this.context = context;
            sponsors.attach(context);
        }
    }

    /// Implementation Details ///

    public static abstract class ScheduledEventsFactory implements WrapperForms.TypeProvider {

        /**
         * Final, so every subclass reports the same TYPE and is matched to
         * ScheduledEventsScreenBase.
         */
        public final OptionType getType() {return ScheduledEventsScreenBase.TYPE;}
    }

    public static abstract class ScheduledEventsScreenBase extends ForwardingDrawer.Base {
        public static final OptionType TYPE = new ScheduledEventsType();

        public ScheduledEventsScreenBase(FormContext context) {super(context);}

        /**
         * Subclasses receive the context from ScheduledEventsScreen.attach.
         */
        public abstract void attach(final GameContext context);
    }
}
