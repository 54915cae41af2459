package app.pending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.clock.sync.DateFormatter;
import app.locale.AppLocale;
import game.platform.Started;
import org.junit.Test;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PendingEntryTest {

    // Ids are stamped with the running program's clock.
    @Before
    public void start() throws Exception {
        Started.start();
    }

    private static PendingEntry entry() {
        return new PendingEntry(new PendingEntry.PendingEntryId(CargoId.SECOND_ID, AppLocale.EN, "menu.title"));
    }

    @Test
    public void pendingTranslationSurvivesItsStoredForm() {
        PendingEntry entry = entry();
        PendingEntry.setName(entry, "Main menu title");
        PendingEntry.setPendVal(entry, "Hauptmenü");
        PendingEntry.setDescription(entry, "shown on the start screen");
        PendingEntry.setLockedAt(entry, new DateFormatter(1_000L));

        PendingEntry read = PendingEntry.adapter.readValue(PendingEntry.adapter.toBytes(entry));

        assertEquals(entry, read);
        assertEquals(CargoId.SECOND_ID, read.getOwner());
        assertEquals("menu.title", read.getLabel());
        assertEquals("Main menu title", read.getName());
        assertEquals("Hauptmenü", read.getPendVal());
        assertEquals("shown on the start screen", read.getDescription());
        assertEquals(1_000L, read.getLockedAt().getMillis());
        assertNull(read.getTag());
    }

    @Test
    public void aLockCountsAsRecentForThirtySeconds() {
        PendingEntry entry = entry();
        assertFalse(entry.isRecent());
        PendingEntry.setLockedAt(entry, new DateFormatter(DateFormatter.now() - 10_000L));
        assertTrue(entry.isRecent());
        PendingEntry.setLockedAt(entry, new DateFormatter(DateFormatter.now() - 60_000L));
        assertFalse(entry.isRecent());
    }
}
