package ai.runner.ui;

import app.distribution.DeviceType;
import app.game.launch.GameState;
import app.game.launch.StateBoot;
import app.loader2.Loader2;
import app.menu.marketing.MarketingHolder;
import app.nav.AppContext;
import app.scene.loading.LoadingAssets;
import app.scene.menu.MenuAssets;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu.ToolsPage;

/**
 * Boot state of the game: loads the game's assets through a StartupHandler, then goes on to the
 * state it was given.
 */
public class MapScreenFactory extends StateBoot {

    public MapScreenFactory(GameState next) {
        super(next == null ? null : next.getResource(), next);
    }

    @Override
    public Listener createLoad(Loader2.RootLoader loader2) {
        // The menu and loading scenes' art, which BootFinish waits for.
        MenuAssets.loadAssets(loader2.createChild());
        LoadingAssets.loadAssets(loader2.createChild());
        // The map downloads panel's banner, and its content factory.
        MarketingHolder.MarketingHandle.installDefault(loader2.toFuture());
        // Only a desktop loads the optional ambient sounds and animations.
        return new StartupHandler(this, AppContext.getCurrent().getDeviceType() == DeviceType.DESKTOP);
    }

    @Override
    public Widget createState() {
        return LayoutFactory.createEmptyGrid();
    }

    @Override
    public GameState createNext() {
        // With no state given (a fresh start), the boot goes on to the top-level menu.
        return next != null ? next : new PanelStyle(new ToolsPage());
    }
}
