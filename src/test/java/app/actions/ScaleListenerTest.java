package app.actions;

import app.nav.Stubs;
import static org.junit.Assert.assertEquals;

import app.game.config.GameSettings;
import app.game.context.GameContext;
import app.game.launch.GameLauncher;
import app.ui.menu2.Dropdown;
import app.ui.view.ViewModel;
import java.lang.reflect.Proxy;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In-game settings: the event speed dropdown writes its pick to the running game's settings. */
@RunWith(RobolectricTestRunner.class)
public class ScaleListenerTest {

    @Before
    public void installViewModel() {
        ViewModel.Holder.setInstance(Stubs.stub(ViewModel.class));
    }

    @After
    public void clearGame() {
        GameLauncher.ConfigStore.currentGame = null;
        ViewModel.Holder.setInstance(null);
    }

    @Test
    public void pickingASpeedStoresItAsTheEventSpeed() {
        final GameSettings settings = new GameSettings();
        // The running game answers only its settings.
        GameLauncher.ConfigStore.currentGame = (GameContext) Proxy.newProxyInstance(GameContext.class.getClassLoader(),
                new Class<?>[] {GameContext.class},
                (proxy, method, args) -> method.getName().equals("getSettings") || method.getName().equals("getViewSettings")
                        || method.getName().equals("settings")
                        ? settings : null);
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
