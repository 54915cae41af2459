package app.actions;

import static org.junit.Assert.assertEquals;

import app.App;
import app.game.config.GameSettings;
import app.ui.menu2.Dropdown;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In-game settings: the settings page's event speed dropdown writes its pick to the started app's game settings. */
@RunWith(RobolectricTestRunner.class)
public class ScaleListenerTest {

    @Test
    public void pickingASpeedStoresItAsTheEventSpeed() throws Exception {
        Frames.menu();
        Dropdown speed = Frames.find(new GameSettingsPage(), Dropdown.class, d -> d.getCallback() instanceof ScaleListener);

        speed.selectItem(3);
        speed.getCallback().onSelect();

        // Index 0 is 0.5 and each step adds 0.1.
        assertEquals(0.8f, ((GameSettings) App.get().getSettings()).getEventSpeed(), 1e-6f);
    }

}
