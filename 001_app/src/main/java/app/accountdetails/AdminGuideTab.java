package app.accountdetails;

import app.game.context.GameContext;
import app.mesh.layout.Orientation;
import app.client.core.kit.ui.Layout;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingView;
import app.client.core.kit.ui.screen.form.ComponentFactory;
import app.client.core.kit.ui.screen.form.ContentFactory;
import app.ui.container.Component;
import app.ui.container.Widget;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.state.ActivationState;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.TitledLabel;
import app.client.core.kit.ui.widget.view.layout.ScrollPane;

/**
 * Wrapper view that binds the admin tab's content to its game context as soon as it is built.
 */
public class AdminGuideTab extends ForwardingView {
    public AdminGuideTab(AdminGuideTabBase config, GameContext context) {
        super(config);
        config.bind(context);
    }

    /**
     * Admin tab content: three buttons (guide, controller and terminal) plus a hint to type "help"
     * in the terminal.
     */
    public static class AdminGuideTabContent extends AdminGuideTabBase {
        public GameContext context;
        public WeightedLinearLayout content;

        public AdminGuideTabContent(FormContext.Setup setup) {
            super(setup);
            this.content = Layout.verticalList(8);
            Button guideButton = new Button(((ComponentFactory) this).getStyles().button(), "Guide...");
            ((Widget) guideButton).setState(ActivationState.ENABLED_HIGHLIGHTED);
            guideButton.setClickHandler(new RefreshListener(this));
            Button controllerButton = new Button(((ComponentFactory) this).getStyles().button(), "Controller...");
            controllerButton.setClickHandler(new ControllerAction(this));
            Button terminalButton = new Button(((ComponentFactory) this).getStyles().button(), "Terminal...");
            terminalButton.setClickHandler(new TerminalAction(this));
            // All three buttons share a fixed width of 120, and labels are end-aligned with a
            // margin of 8, so the rows line up.
            this.content.add(new ScrollPane(((ComponentFactory) this).getStyles().scrollPane(), Layout.column(".....-", new Component[]{Layout.row("-.", new Component[]{Layout.margin(Layout.alignEnd(Layout.compact(new LabelText(((ComponentFactory) this).getStyles().label(), "Admin Directions: "))), 8), Layout.withWidth(guideButton, 120)}), Layout.row("-.", new Component[]{Layout.margin(Layout.alignEnd(Layout.compact(new LabelText(((ComponentFactory) this).getStyles().label(), "Admin Controller: "))), 8), Layout.withWidth(controllerButton, 120)}), Layout.row("-.", new Component[]{Layout.margin(Layout.alignEnd(Layout.compact(new LabelText(((ComponentFactory) this).getStyles().label(), "Admin Terminal: "))), 8), Layout.withWidth(terminalButton, 120)}), Layout.margin(new Slider(((ComponentFactory) this).getStyles().separator(), Orientation.all), 8), Layout.padding(Layout.compact(new TitledLabel(((ComponentFactory) this).getStyles().smallText(), "Type \"help\" for Admin Terminal help.")), 8, 8, 0, 6), Layout.filler()})));
        }

        public static GameContext getContext(AdminGuideTabContent tab) {
            return tab.context;
        }

        /**
         * The Controller and Terminal actions read this context when clicked, so it must be set
         * first.
         */
        @Override
        public void bind(GameContext context) {
            this.context = context;
        }

        public Widget getDelegate() {
            return this.content;
        }
    }

    /**
     * Config contract for the admin guide tab, registered under typeKey.
     */
    public abstract static class AdminGuideTabBase extends ForwardingView.Content {
        public static final OptionType typeKey = new AdminGuideTabKey();

        public AdminGuideTabBase(FormContext.Setup setup) {
            super(setup);
        }

        public abstract void bind(GameContext context);
    }

    public abstract static class AdminGuideTabType implements ContentFactory {
        public final OptionType getType() {
            return AdminGuideTabBase.typeKey;
        }
    }
}
