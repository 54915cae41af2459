/*
 * Factory whose create builds a new PayWithCoinsPanel on each call, reading
 * GameLauncher.ConfigStore.getConfig() at that moment rather than when the factory is constructed.
 */
package app.game.launch;

import app.ui.widget.wrapper.Contexts;
import store.purchase.ui.PayWithCoinsDialog;

public class ListViewFactory extends PayWithCoinsDialog.PayWithCoinsType {

    public final ScreenPresenter presenter;

    public ListViewFactory(ScreenPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public Contexts.ServiceContext create(Contexts.FormContext context) {
        return new PayWithCoinsDialog.PayWithCoinsPanel(GameLauncher.ConfigStore.getConfig());
    }
}
