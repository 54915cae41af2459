/*
 * Factory that builds a room presenter view whose icon set comes from the inventory annotations of
 * the MenuAssets it was given.
 */
package app.game.launch;

import app.cache.report.IconSet;
import app.cache.report.RoomPresenter;
import app.ui.widget.wrapper.Contexts;

public class BuddyLoaderFactory extends RoomPresenter.PresenterType {
    public final ScreenPresenter context;
    public final MenuAssets loader;

    public BuddyLoaderFactory(ScreenPresenter context, MenuAssets loader) {
        this.context = context;
        this.loader = loader;
    }

    @Override
    public Contexts.ServiceContext create(Contexts.FormContext context) {
        // The form context argument and the stored presenter are not read; only the loader feeds
        // the result.
        return new RoomPresenter.RoomPresenterView(new IconSet(MenuAssets.getInventoryAnnotations(this.loader)));
    }
}
