/*
 * Item factory that answers each create request with a new ItemPresenter.ItemMenu, built without
 * arguments.
 */
package app.game.launch;

import app.chat.conversation.ItemPresenter;
import app.ui.widget.wrapper.WrapperHost.Factory;

public class AdProviderFactory extends ItemPresenter.ItemFactory {
    public final ScreenPresenter component;
    public AdProviderFactory(ScreenPresenter component) {
        this.component = component;
    }

    @Override
    public Factory.ServiceContext create(Factory.FormContext context) {
        // A new menu is made per call, so callers never share one instance.
        return new ItemPresenter.ItemMenu();
    }

}
