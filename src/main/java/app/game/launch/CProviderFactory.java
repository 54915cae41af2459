/*
 * Editor type factory that builds a TitledField default editor around a view created from the menu
 * assets.
 */
package app.game.launch;

import app.data.codec.view.TitledField;
import app.data.codec.view.ViewHolder;
import app.ui.widget.wrapper.WrapperHost.Factory;

public class CProviderFactory extends TitledField.EditorType {
    public final ScreenPresenter component;
    public final MenuAssets assets;
    public CProviderFactory(ScreenPresenter component, MenuAssets assets) {
        this.component = component;
        this.assets = assets;
    }

    @Override
    public Factory.ServiceContext create(Factory.FormContext context) {
        // Every call invokes MenuAssets.createView again and wraps the result in a new ViewHolder.
        return new TitledField.DefaultEditor(new ViewHolder(MenuAssets.createView(assets)));
    }

}
