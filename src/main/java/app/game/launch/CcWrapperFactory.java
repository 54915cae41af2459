/*
 * Slider peer factory: each wrapper request yields a Slider.SliderPeer bound to the locale from
 * the menu assets, wrapped in a new LocaleHolder.
 */
package app.game.launch;

import app.layout.LocaleHolder;
import app.ui.dialog2.Slider;
import app.ui.widget.wrapper.WrapperHost.Factory;

public class CcWrapperFactory extends Slider.SliderPeerFactory {
    public final ScreenPresenter component;
    public final MenuAssets assets;
    public CcWrapperFactory(ScreenPresenter component, MenuAssets assets) {
        this.component = component;
        this.assets = assets;
    }

    @Override
    public Factory.Wrapper create(Factory.WrapperCache context) {
        return new Slider.SliderPeer(new LocaleHolder(MenuAssets.getLocale(assets)));
    }

}
