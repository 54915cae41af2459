package app.game.launch;

import app.layout.ThreeSegmentViews;
import app.login.LoginMenu;
import app.ui.widget.wrapper.Contexts;

public class SettingsLoaderFactory extends LoginMenu.LoginMenuFactory {
    public final ScreenPresenter context;
    public final MenuAssets loader;

    public SettingsLoaderFactory(ScreenPresenter v1, MenuAssets v2) {
        this.context = v1;
        this.loader = v2;
    }

    /**
     * Every call builds a new login menu view over three segment views, taken from the loader's
     * profile segments.
     */
    @Override
    public Contexts.ServiceContext create(Contexts.FormContext v1) {
        return new LoginMenu.LoginMenuView(new ThreeSegmentViews(MenuAssets.getProfileSegments(this.loader)));
    }
}
