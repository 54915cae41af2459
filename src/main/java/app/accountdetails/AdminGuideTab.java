/*
 * Builds an admin panel with three labeled buttons (Guide, Controller and Terminal), a horizontal
 * slider and a help line inside a kinetic scroller, and shows it through a forwarding view.
 * AdminGuideTab receives content made by the provider that AdminGuideTabBase.typeKey creates, and
 * binds the game context into it in its constructor. The Controller and Terminal handlers read
 * that context back through the static getContext accessor when clicked, so binding must happen
 * before any click.
 */
package app.accountdetails;

import app.game.context.GameContext;
import app.mesh.layout.Orientation;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.container.Component;
import app.ui.container.Widget;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.state.ActivationState;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.TitledLabel;
import app.ui.layout.split.KineticScroller;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.WrapperHost.ContentProvider;

public class AdminGuideTab extends ForwardingView {
    /**
     * The content goes to the superclass first and is bound afterwards, so the widget tree exists
     * before the context is stored.
     */
    public AdminGuideTab(AdminGuideTabBase config, GameContext context) {
        super(config);
        config.bind(context);
    }

    public static class AdminGuideTabContent extends AdminGuideTabBase {
        /**
         * Null until bind is called; the click handlers read it through getContext(tab).
         */
        public GameContext context;
        public WeightedLinearLayout content;

        public AdminGuideTabContent(FormContext setup) {
            super(setup);
            // Root of the tab: getDelegate returns it, and the scroller built below is the only
            // child appended to it.
            this.content = LayoutFactory.createVerticalGroup(8);
            // Each button gets its own clipper from the inherited context, and only the guide
            // button is put in the enabled-highlighted state.
            Button guideButton = new Button(getContext().createClipper(), "Guide...");
            ((Widget) guideButton).setState(ActivationState.ENABLED_HIGHLIGHTED);
            // Each handler keeps this tab rather than the context, so it uses whatever context is
            // bound when the click happens.
            guideButton.setClickHandler(new RefreshListener(this));
            Button controllerButton = new Button(getContext().createClipper(), "Controller...");
            controllerButton.setClickHandler(new ControllerAction(this));
            Button terminalButton = new Button(getContext().createClipper(), "Terminal...");
            terminalButton.setClickHandler(new TerminalAction(this));
            // Each layout string has one character per child: six for the six children of the
            // vertical stack and two for each label-and-button row. The trailing empty grid is the
            // only one of the six children marked with a dash.
            this.content.appendChild(new KineticScroller(getContext().createGestureRecognizer(), LayoutFactory.createVerticalStack(".....-", new Widget[]{LayoutFactory.createHorizontalStack("-.", new Widget[]{LayoutFactory.uniformMargin(LayoutFactory.rightMiddle(LayoutFactory.createMinSize(new LabelText(getContext().createAnimationPlayer(), "Admin Directions: "))), 8), LayoutFactory.withFixedWidth(guideButton, 120)}), LayoutFactory.createHorizontalStack("-.", new Widget[]{LayoutFactory.uniformMargin(LayoutFactory.rightMiddle(LayoutFactory.createMinSize(new LabelText(getContext().createAnimationPlayer(), "Admin Controller: "))), 8), LayoutFactory.withFixedWidth(controllerButton, 120)}), LayoutFactory.createHorizontalStack("-.", new Widget[]{LayoutFactory.uniformMargin(LayoutFactory.rightMiddle(LayoutFactory.createMinSize(new LabelText(getContext().createAnimationPlayer(), "Admin Terminal: "))), 8), LayoutFactory.withFixedWidth(terminalButton, 120)}), LayoutFactory.uniformMargin(new Slider(getContext().createLinearPainter(), Orientation.HORIZONTAL), 8), LayoutFactory.createPaddedPanel(LayoutFactory.createMinSize(new TitledLabel(getContext().createPaintPool(), "Type \"help\" for Admin Terminal help.")), 8, 8, 0, 6), LayoutFactory.createEmptyGrid()})));
        }

        public static GameContext getContext(AdminGuideTabContent tab) {
            return tab.context;
        }

        /**
         * Only stores the context; the widgets were already built in the constructor.
         */
        @Override
        public void bind(GameContext context) {
            this.context = context;
        }

        public Widget getDelegate() {
            return this.content;
        }
    }

    public abstract static class AdminGuideTabBase extends ForwardingView.Content {
        /**
         * One shared key; its createFactory yields the provider that builds AdminGuideTabContent.
         */
        public static final OptionType typeKey = new AdminGuideTabKey();

        public AdminGuideTabBase(FormContext setup) {
            super(setup);
        }

        public abstract void bind(GameContext context);
    }

    public abstract static class AdminGuideTabType implements ContentProvider {
        /**
         * Final, so every provider subclass reports the same shared key.
         */
        public final OptionType getType() {
            return AdminGuideTabBase.typeKey;
        }
    }
}
