package app.ui.dialog2;

import app.nav.Stubs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.clock.sync.DateFormatter;
import app.ui.view.ViewModel;

/** Job 6 (general editors): the date-time picker's three dropdowns give back the picked date. */
@RunWith(RobolectricTestRunner.class)
public class DateTimePanelTest {

    @Before
    public void installViewModel() {
        ViewModel.Holder.setInstance(Stubs.stub(ViewModel.class));
    }

    @After
    public void removeViewModel() {
        ViewModel.Holder.setInstance(null);
    }

    @Test
    public void aYearOutsideTheRangeIsClampedToItsEnd() {
        DateTimePicker.DateTimePanel panel = new DateTimePicker.DateTimePanel();
        panel.resolveSize(2000, 2010);

        panel.setTime(DateFormatter.of(2030, 5, 17));

        DateFormatter picked = panel.getHeight();
        assertEquals(2010, picked.getYear());
        assertEquals(5, picked.getMonth());
        assertEquals(17, picked.getDay());
    }

    @Test
    public void anUnsetFieldGivesNoDateAndPickingADayNotifiesTheListener() {
        DateTimePicker.DateTimePanel panel = new DateTimePicker.DateTimePanel();
        panel.resolveSize(2000, 2010);
        int[] changes = {0};
        panel.attach(() -> changes[0]++);

        panel.setTime(null);
        assertNull(panel.getHeight());

        new DialogCloseAdapter(panel).onSelect();
        assertEquals(1, changes[0]);
    }

}
