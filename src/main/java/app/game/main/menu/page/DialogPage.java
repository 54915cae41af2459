package app.game.main.menu.page;

import app.game.context.GameContext;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.Form;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;

/**
 * The DialogPage page as the launcher registers it (app.game.launch.DialogProvider): a Factory keyed by TYPE
 * and a View holding what the factory hands it, shown in an empty linear layout.
 */
public final class DialogPage {

    public static final WrapperHost.Wrapper.WrapperKey TYPE = new WrapperHost.Wrapper.WrapperKey() {
        @Override
        public WrapperHost.Factory createFactory() {
            // The launcher registers this page's factory for TYPE; there is no default one.
            throw new IllegalStateException("DialogPage: no factory registered");
        }
    };

    private DialogPage() {
    }

    public abstract static class Factory implements WrapperHost.Factory {
        @Override
        public final WrapperHost.OptionType getType() {
            return TYPE;
        }

        public abstract Form.View create(Form.Context context);

        @Override
        public final WrapperHost.ServiceContext create(WrapperHost.FormContext context) {
            return create((Form.Context) context);
        }
    }

    public static class View extends ForwardingView.ForwardingWrapper implements Form.View {
        public final GameContext game;
        public final PanelStyle style;
        public final Widget content;

        public View(GameContext game, PanelStyle style) {
            super(WrapperHost.getDefaultCache());
            this.game = game;
            this.style = style;
            this.content = LayoutFactory.createVerticalGroup(4);
        }

        @Override
        public Widget getDelegate() {
            return content;
        }
    }
}
