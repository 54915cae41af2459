package app.game.main.menu.page;

import app.game.context.GameContext;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.Form;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;

/**
 * The FilePage page as the launcher registers it (app.game.launch.FileProvider): a Factory keyed by TYPE
 * and a View holding what the factory hands it, shown in an empty linear layout.
 */
public final class FilePage {

    public static final WrapperHost.Wrapper.WrapperKey TYPE = new WrapperHost.Wrapper.WrapperKey() {
        @Override
        public WrapperHost.Factory createFactory() {
            // The launcher registers this page's factory for TYPE; there is no default one.
            throw new IllegalStateException("FilePage: no factory registered");
        }
    };

    private FilePage() {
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
        public final Widget content;

        public View(GameContext game) {
            super(WrapperHost.getDefaultCache());
            this.game = game;
            this.content = LayoutFactory.createVerticalGroup(4);
        }

        @Override
        public Widget getDelegate() {
            return content;
        }
    }
}
