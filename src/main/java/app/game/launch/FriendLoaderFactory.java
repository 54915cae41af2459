/*
 * Factory that builds a pack details panel whose tile layout wraps the bundle tiles from its
 * MenuAssets.
 */
package app.game.launch;

import app.bundle.download.ui.PackDetailsScreen;
import store.purchase.ui.TileLayout;
import app.ui.widget.wrapper.Contexts;

public class FriendLoaderFactory extends PackDetailsScreen.PackDetailsTypeProvider {
    public final ScreenPresenter context;
    public final MenuAssets loader;

    public FriendLoaderFactory(ScreenPresenter context, MenuAssets loader) {
        this.context = context;
        this.loader = loader;
    }

    @Override
    public Contexts.ServiceContext create(Contexts.FormContext context) {
        // TileLayout comes from the store purchase package, not the bundle download package the
        // panel lives in; the form context is ignored.
        return new PackDetailsScreen.PackDetailsPanel(new TileLayout(MenuAssets.getBundleTiles(this.loader)));
    }
}
