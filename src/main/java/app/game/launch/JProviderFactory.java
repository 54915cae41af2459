/*
 * Chat view factory whose create hands back a new ChatViewImpl for each form context, taking no
 * arguments.
 */
package app.game.launch;

import chat.commands.ChatView;
import app.ui.widget.wrapper.WrapperHost.Factory;

public class JProviderFactory extends ChatView.ChatViewFactory {
    public final ScreenPresenter component;
    public JProviderFactory(ScreenPresenter component) {
        this.component = component;
    }

    @Override
    public Factory.ServiceContext create(Factory.FormContext context) {
        return new ChatView.ChatViewImpl();
    }

}
