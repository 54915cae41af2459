/*
 * Pack dialog type whose create returns a new PackDialog.Content for each form context, built with
 * no arguments.
 */
package app.game.launch;

import app.bundle.download.ui.PackDialog;
import app.ui.widget.wrapper.WrapperHost.Factory;

public class FProviderFactory extends PackDialog.Typed {
    public final ScreenPresenter component;
    public FProviderFactory(ScreenPresenter component) {
        this.component = component;
    }

    @Override
    public Factory.ServiceContext create(Factory.FormContext context) {
        return new PackDialog.Content();
    }

}
