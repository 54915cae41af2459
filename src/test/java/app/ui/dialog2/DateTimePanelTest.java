package app.ui.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.clock.sync.DateFormatter;
import game.platform.Frames;

/** General editors: the date-time picker's three dropdowns, in the started app's own skin, give back the picked date. */
@RunWith(RobolectricTestRunner.class)
public class DateTimePanelTest {

    @Test
    public void aYearOutsideTheRangeIsClampedAnUnsetFieldGivesNoDateAndAPickNotifies() throws Exception {
        Frames.menu();
        DateTimePicker.DateTimePanel panel = new DateTimePicker.DateTimePanel();
        panel.resolveSize(2000, 2010);
        int[] changes = {0};
        panel.attach(() -> changes[0]++);

        panel.setTime(DateFormatter.of(2030, 5, 17));
        DateFormatter picked = panel.getHeight();
        assertEquals(2010, picked.getYear());
        assertEquals(5, picked.getMonth());
        assertEquals(17, picked.getDay());

        panel.setTime(null);
        assertNull(panel.getHeight());
        new DialogCloseAdapter(panel).onSelect();
        assertEquals(1, changes[0]);
    }

}
