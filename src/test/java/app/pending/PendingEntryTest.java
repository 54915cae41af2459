package app.pending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.clock.sync.DateFormatter;
import app.locale.AppLocale;
import app.nav.ClockHost;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class PendingEntryTest {

    // Ids are stamped with the host's clock; the host here answers the clock calls only.
    @BeforeClass
    public static void installClock() {
        ClockHost.install();
    }

    @AfterClass
    public static void removeClock() {
        ClockHost.remove();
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
