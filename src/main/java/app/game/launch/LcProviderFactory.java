/*
 * Value slider type factory: each wrapper request builds a ValueSliderModelImpl from two parts of
 * the menu assets, the header wrapped in a HeaderLayoutFactory and the color wrapped in a
 * ColorHolder.
 */
package app.game.launch;

import app.layout.ColorHolder;
import app.layout.HeaderLayoutFactory;
import app.ui.dialog2.ValueSlider;
import app.ui.widget.wrapper.WrapperHost.Factory;

public class LcProviderFactory extends ValueSlider.ValueSliderTypeFactory {
    public final ScreenPresenter component;
    public final MenuAssets assets;
    public LcProviderFactory(ScreenPresenter component, MenuAssets assets) {
        this.component = component;
        this.assets = assets;
    }

    @Override
    public Factory.Wrapper create(Factory.WrapperCache context) {
        return new ValueSlider.ValueSliderModelImpl(new HeaderLayoutFactory(MenuAssets.getHeader(assets)), new ColorHolder(MenuAssets.getColor(assets)));
    }

}
