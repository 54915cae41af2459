package app.ui.menu;

import app.game.config.GameSettings;
import app.game.context.GameContext;
import app.game.launch.GameLauncher;
import app.game.launch.GameState;
import app.game.launch.MenuScreen;
import app.game.launch.MenuState;
import app.locale.AppLocale;
import app.ui.container.Widget;
import java.lang.reflect.Proxy;

/** The menu tests' host: a running game that answers its settings, and the menu state the pages navigate through. */
final class MenuHost extends MenuState {

    private MenuHost(MenuScreen first) {
        super(null, 0, 0, first);
    }

    /** Sets up what a menu state reads when it is made (as under the main menu scene) and shows the first page. */
    static MenuHost show(MenuScreen first) {
        GameSettings settings = new GameSettings();
        GameLauncher.ConfigStore.currentGame = (GameContext) Proxy.newProxyInstance(GameContext.class.getClassLoader(),
                new Class<?>[] {GameContext.class}, (proxy, method, args) -> settings);
        MenuHost host = new MenuHost(first);
        host.setNextState(first);
        return host;
    }

    /** Clears the running game and the locale the tests set. */
    static void remove() {
        GameLauncher.ConfigStore.currentGame = null;
        AppLocale.defaultLocale = null;
    }

    /** The last game state a page opened (a loading scene, the game), instead of a page. */
    GameState opened;

    @Override public void onCreated(GameState state) { opened = state; }
    @Override public void onExit() { }
    @Override public void onNextChanged(MenuScreen state) { }
    @Override public MenuState createNextState(MenuScreen caller) { return new MenuHost(caller); }
    @Override public Widget getPreView() { return null; }
    @Override public Widget getPostView() { return null; }
}
