package app.game.launch;

import app.layout.HeaderLayoutFactory;
import app.ui.dialog2.ImageView;
import app.ui.widget.wrapper.Contexts;

public class SessionLoaderFactory extends ImageView.ImageViewTypeFactory {
    public final ScreenPresenter context;
    public final MenuAssets loader;

    public SessionLoaderFactory(ScreenPresenter v1, MenuAssets v2) {
        this.context = v1;
        this.loader = v2;
    }

    /**
     * Every call builds a new image view over a header layout, fed by the loader's header asset
     * source.
     */
    @Override
    public Contexts.Wrapper create(Contexts.WrapperCache v1) {
        return new ImageView.ImageViewModelImpl(new HeaderLayoutFactory(MenuAssets.getHeaderAssetSource(this.loader)));
    }
}
