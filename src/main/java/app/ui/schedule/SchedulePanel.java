/*
 * Builds a schedule header with a title label and an events button, wrapped so the view/form
 * framework can supply its implementation. SchedulePanel asks WidgetWrapper for the base
 * registered under SchedulePanelBase.TYPE and then calls attach with the game context, which
 * SchedulePanelImpl stores as its host. When clicked, the events button's EventsAction reads that
 * host through getHost. The layout is fixed in the implementation's constructor and exposed
 * through getDelegate.
 */
package app.ui.schedule;

import app.game.context.GameContext;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Mesh;
import app.emoticon.FontFactory;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layout2.ImageElement;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WidgetWrapper;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Shows a schedule header with an events button.
 */
public class SchedulePanel extends ForwardingView {

    public SchedulePanel(GameContext context) {
        // The cast relies on the factory registered for TYPE returning a SchedulePanelBase, as
        // SchedulePanelFactoryImpl does.
        this((SchedulePanelBase) WidgetWrapper.INSTANCE.create(SchedulePanelBase.TYPE), context);
    }

    public SchedulePanel(SchedulePanelBase base, GameContext context) {
        super(base);
        // Because attach runs in the constructor, a panel built this way has its host set before
        // the constructor returns.
        base.attach(context);
    }

    public static abstract class SchedulePanelBase extends Base {

        public static final OptionType TYPE = new SchedulePanelKey();

        public SchedulePanelBase(FormContext context) {
            super(context);
        }

        public abstract void attach(GameContext host);

    }

    public static class SchedulePanelImpl extends SchedulePanelBase {

        /**
         * Set only by attach; read by EventsAction through getHost.
         */
        private GameContext host;

        protected GameContext getHost() {
            return host;
        }

        public SchedulePanelImpl(ContextHolder holder) {
            this(WidgetWrapper.INSTANCE, holder);
        }

        public SchedulePanelImpl(FormContext context, ContextHolder holder) {
            super(context);

            // Create header.
            WeightedLinearLayout header = LayoutFactory.createHorizontalGroup(4);

            // Create label.
            LabelText title = new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Schedule[i18n]: Schedule") + ":");
            header.addExpanded(LayoutFactory.withSpacing(LayoutFactory.wrapMargin(LayoutFactory.withSmallBorder(title)), 8));

            // Create button.
            Button eventsButton = new Button(getContext().createClipper(), PhoneNumberFacade.normalize("Events[i18n]: Events") + "...");
            ImageElement eventsBase = new ImageElement(holder.getContext(), 0, 0, 38, 38);
            ImageElement eventsThumb = new ImageElement(holder.getContext(), 152, 0, 38, 38);
            // The icon combines two regions of the holder's image, the second shifted by a margin,
            // and is then given a 32 by 32 border.
            Mesh eventsImage = FontFactory.combineAll(
                    eventsBase,
                    FontFactory.createMargin(eventsThumb, -7, 7, -10, 10));
            
            eventsButton.setIcon(FontFactory.createBorder(eventsImage, 32, 32));
            // Passing this lets the action reach the host later, after attach has run.
            eventsButton.setListener(new EventsAction(this));

            // Add button to header.
            header.appendChild(LayoutFactory.withMinHeight(eventsButton, 140));

            // Create main.
            this.content = new SingleChildFrameLayout(getContext().createScrollGrid(), header);
        }

        @Override
        public void attach(GameContext host) {
            // A later attach replaces the host, so later events clicks use the new context.
            this.host = host;
        }

        // Layout.
        private SingleChildFrameLayout content;

        @Override
        public Widget getDelegate() {
            return content;
        }

    }

    /**
     * Factory definition to create a view that will be used with the view/form mapping Framework.
     */
    public static abstract class SchedulePanelFactory implements WidgetWrapper.Factory {

        @Override
        public final OptionType getType() {
            // Final, so every schedule panel factory maps to the one shared TYPE.
            return SchedulePanelBase.TYPE;
        }

    }

}
