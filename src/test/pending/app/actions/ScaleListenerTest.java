package app.actions;

import static org.junit.Assert.assertEquals;

import app.game.config.GameSettings;
import app.game.context.GameContext;
import app.game.launch.GameLauncher;
import app.map.download.DownloadQueue;
import app.map.download.ItemRepository;
import app.map.download.MapStore;
import app.map.download.ScreenHandle;
import app.map.download.ShopPresenter;
import app.map.download.ViewSettings;
import app.network.managers.NetworkContext;
import app.ui.menu2.Dropdown;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In-game settings: the event speed dropdown writes its pick to the running game's settings. */
@RunWith(RobolectricTestRunner.class)
public class ScaleListenerTest {

    @After
    public void clearGame() {
        GameLauncher.ConfigStore.currentGame = null;
    }

    @Test
    public void pickingASpeedStoresItAsTheEventSpeed() {
        final GameSettings settings = new GameSettings();
        GameLauncher.ConfigStore.currentGame = new GameContext() {
            public NetworkContext getNetwork() { return null; }
            public ViewSettings getSettings() { return settings; }
            public ViewSettings getViewSettings() { return settings; }
            public void init(ScreenHandle screen, ViewSettings s, ItemRepository items, MapStore maps,
                    DownloadQueue downloads, ShopPresenter shop) { }
        };
        Dropdown dropdown = new Dropdown();
        for (int i = 0; i < 6; i++) {
            dropdown.addItem("speed " + i);
        }
        dropdown.selectItem(3);

        new ScaleListener(null, dropdown).onSelect();

        // Index 0 is 0.5 and each step adds 0.1.
        assertEquals(0.8f, settings.getEventSpeed(), 1e-6f);
    }
}
