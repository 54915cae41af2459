/*
 * Factory that builds a LoginService implementation around the current game, read from
 * GameLauncher.ConfigStore at each create call rather than at construction.
 */
package app.game.launch;

import app.login.LoginService;
import app.ui.widget.wrapper.Contexts;

public class AchievementLoaderFactory extends LoginService.LoginServiceType {
    public final ScreenPresenter owner;

    public AchievementLoaderFactory(ScreenPresenter owner) {
        this.owner = owner;
    }

    @Override
    public Contexts.ServiceContext create(Contexts.FormContext context) {
        return new LoginService.LoginServiceImpl(GameLauncher.ConfigStore.getCurrentGame());
    }
}
