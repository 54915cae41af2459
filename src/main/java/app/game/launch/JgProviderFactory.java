/*
 * Bundle detail view type that builds a fresh BundleDetailPresenter.Impl whenever a form context
 * asks for one.
 */
package app.game.launch;

import app.bundle.download.ui.BundleDetailPresenter;
import app.ui.widget.wrapper.WrapperHost.Factory;

public class JgProviderFactory extends BundleDetailPresenter.ViewType {
    public final ScreenPresenter component;
    public JgProviderFactory(ScreenPresenter component) {
        this.component = component;
    }

    @Override
    public Factory.ServiceContext create(Factory.FormContext context) {
        return new BundleDetailPresenter.Impl();
    }

}
