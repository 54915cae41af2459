package app.ui.menu2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import game.platform.Frames;

/** Widgets: a spinner, in the started app's own skin, keeps its value within its bounds, whatever a step asks for. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void valueIsClampedIntoBounds() throws Exception {
        Frames.menu();
        Menu spinner = new Menu(0, 10);
        spinner.addDecrement(-1, "<");
        spinner.addIncrement(1, ">");

        spinner.computeValue(25);
        assertEquals(10, spinner.getValue());

        spinner.computeValue(-3);
        assertEquals(0, spinner.getValue());
    }

}
