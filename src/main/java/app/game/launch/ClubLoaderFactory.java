/*
 * Factory that builds a game options panel backed by an icon set from the inventory annotations of
 * its MenuAssets.
 */
package app.game.launch;

import app.cache.report.IconSet;
import app.games.status.GameOptionsDialog;
import app.ui.widget.wrapper.Contexts;

public class ClubLoaderFactory extends GameOptionsDialog.OptionsTypeFactory {
    public final ScreenPresenter context;
    public final MenuAssets loader;

    public ClubLoaderFactory(ScreenPresenter context, MenuAssets loader) {
        this.context = context;
        this.loader = loader;
    }

    @Override
    public Contexts.ServiceContext create(Contexts.FormContext context) {
        // BuddyLoaderFactory reads the same annotations source, but each call here builds its own
        // IconSet wrapper around it.
        return new GameOptionsDialog.GameOptionsPanel(new IconSet(MenuAssets.getInventoryAnnotations(this.loader)));
    }
}
