/*
 * Factory that builds a login menu view from three segment views made out of the profile segments
 * of its MenuAssets.
 */
package app.game.launch;

import app.layout.ThreeSegmentViews;
import app.login.LoginMenu;
import app.ui.widget.wrapper.Contexts;

public class SettingsLoaderFactory extends LoginMenu.LoginMenuFactory {
    public final ScreenPresenter context;
    public final MenuAssets loader;

    public SettingsLoaderFactory(ScreenPresenter context, MenuAssets loader) {
        this.context = context;
        this.loader = loader;
    }

    @Override
    public Contexts.ServiceContext create(Contexts.FormContext context) {
        // A new view and segment wrapper are built on each call; only the loader field is read,
        // not the presenter or the form context.
        return new LoginMenu.LoginMenuView(new ThreeSegmentViews(MenuAssets.getProfileSegments(this.loader)));
    }
}
