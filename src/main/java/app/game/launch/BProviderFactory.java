/*
 * Post screen factory that builds a PostScreenImpl and gives it a WarningListener, so that a
 * loaded user is passed on to ClanPanel2.
 */
package app.game.launch;

import app.chat.conversation.PostPresenter;
import app.ui.widget.wrapper.WrapperHost.Factory;

public class BProviderFactory extends PostPresenter.PostScreenType {
    public final ScreenPresenter component;
    public BProviderFactory(ScreenPresenter component) {
        this.component = component;
    }

    @Override
    public Factory.ServiceContext create(Factory.FormContext context) {
        return new PostPresenter.PostScreenImpl(new WarningListener(this));
    }

}
