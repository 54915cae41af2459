/*
 * Factory that builds an image view model whose header layout factory wraps the header asset
 * source of its MenuAssets.
 */
package app.game.launch;

import app.layout.HeaderLayoutFactory;
import app.ui.dialog2.ImageView;
import app.ui.widget.wrapper.Contexts;

public class SessionLoaderFactory extends ImageView.ImageViewTypeFactory {
    public final ScreenPresenter context;
    public final MenuAssets loader;

    public SessionLoaderFactory(ScreenPresenter context, MenuAssets loader) {
        this.context = context;
        this.loader = loader;
    }

    @Override
    public Contexts.Wrapper create(Contexts.WrapperCache context) {
        // Overrides the wrapper-cache form of create and returns a Wrapper; the cache parameter
        // hides the context field and is not used.
        return new ImageView.ImageViewModelImpl(new HeaderLayoutFactory(MenuAssets.getHeaderAssetSource(this.loader)));
    }
}
