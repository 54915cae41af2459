/*
 * Factory that builds a stats dialog builder whose layout wraps the static ad tile from its
 * MenuAssets.
 */
package app.game.launch;

import app.bundle.stats.ui.StatsDialog;
import app.bundle.stats.ui.StatsLayout;
import app.ui.widget.wrapper.Contexts;

public class StatsLoaderFactory extends StatsDialog.Typed {
    public final ScreenPresenter context;
    public final MenuAssets loader;

    public StatsLoaderFactory(ScreenPresenter context, MenuAssets loader) {
        this.context = context;
        this.loader = loader;
    }

    @Override
    public Contexts.ServiceContext create(Contexts.FormContext context) {
        // The form context parameter hides the field named context; only the loader feeds the
        // layout.
        return new StatsDialog.Builder(new StatsLayout(MenuAssets.getAdTileStatic(this.loader)));
    }
}
