/*
 * Menu button factory that builds a ButtonRenderer for each wrapper request from two parts of the
 * menu assets, the model in a new ModelHolder and the segments in a new SegmentedViews.
 */
package app.game.launch;

import app.layout.ModelHolder;
import app.layout.SegmentedViews;
import app.ui.dialog2.MenuButton;
import app.ui.widget.wrapper.WrapperHost.Factory;

public class XaProviderFactory extends MenuButton.ButtonFactory {
    public final ScreenPresenter component;
    public final MenuAssets assets;
    public XaProviderFactory(ScreenPresenter component, MenuAssets assets) {
        this.component = component;
        this.assets = assets;
    }

    @Override
    public Factory.Wrapper create(Factory.WrapperCache context) {
        return new MenuButton.ButtonRenderer(new ModelHolder(MenuAssets.getModel(assets)), new SegmentedViews(MenuAssets.getSegments(assets)));
    }

}
