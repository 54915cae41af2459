/*
 * Factory for the coins refund dialog that hands each new panel the shared ConfigStore instance,
 * so all panels read the same store.
 */
package app.game.launch;

import app.game.launch.GameLauncher.ConfigStore;
import app.ui.widget.wrapper.WrapperHost.Factory;
import store.purchase.ui.CoinsRefundDialog;

public class CcProviderFactory extends CoinsRefundDialog.Factory {
    public final ScreenPresenter component;
    public CcProviderFactory(ScreenPresenter component) {
        this.component = component;
    }

    @Override
    public Factory.ServiceContext create(Factory.FormContext context) {
        return new CoinsRefundDialog.Panel(ConfigStore.getInstance());
    }

}
