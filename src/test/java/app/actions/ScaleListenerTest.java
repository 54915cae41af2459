package app.actions;

import static org.junit.Assert.assertEquals;

import app.App;
import app.game.config.GameSettings;
import app.ui.menu2.Dropdown;
import app.ui.schedule.ScheduleScreenTest;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main menu's Settings: its page's event speed dropdown writes its pick to the started app's game settings. */
@RunWith(RobolectricTestRunner.class)
public class ScaleListenerTest {

    @Test
    public void pickingASpeedStoresItAsTheEventSpeed() throws Exception {
        Steps.home();
        Steps.item(1); // Settings
        ScheduleScreenTest.pick(Frames.find(Steps.page(), Dropdown.class, d -> d.getCallback() instanceof ScaleListener), "factor 0.8");

        assertEquals(0.8f, ((GameSettings) App.get().getSettings()).getEventSpeed(), 1e-6f);
    }

}
