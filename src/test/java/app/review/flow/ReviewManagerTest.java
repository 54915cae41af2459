package app.review.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.cache.Settings2;
import app.clock.sync.DateFormatter;
import app.locale.AppLocale;
import app.nav.ClockHost;
import app.nav.NetHost;
import app.nav.Stubs;
import java.lang.reflect.Proxy;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Job 9: the review flow asks once by popup, or up to three times by panel, for a user of long standing. */
public class ReviewManagerTest {

    @Before
    public void install() {
        NetHost.install();
        AppLocale.setDefault(AppLocale.EN_GB);
        ReviewManager.prompted = false;
        ReviewManager.markReviewReady();
    }

    @After
    public void remove() {
        AppLocale.defaultLocale = null;
        ReviewManager.prompted = false;
        ReviewManager.lastPromptTime = Long.MIN_VALUE;
        ClockHost.remove();
    }

    private static ReviewStats stats(int runs, int nags) {
        Settings2 stored = new Settings2(8);
        stored.setValue("stat_created", DateFormatter.now() - 20L * 86400000L);
        stored.setInt("stat_execute", runs);
        stored.setInt("stat_nagging", nags);
        return new ReviewStats(stored, null);
    }

    private static ChatContext host(boolean panelMode) {
        ChatContext defaults = Stubs.stub(ChatContext.class);
        return (ChatContext) Proxy.newProxyInstance(ChatContext.class.getClassLoader(), new Class<?>[] {ChatContext.class},
                (proxy, m, args) -> m.getName().equals("isEligible") ? Boolean.TRUE
                        : m.getName().equals("isPanelMode") ? Boolean.valueOf(panelMode) : m.invoke(defaults, args));
    }

    @Test
    public void aPopupAsksOnceAndNeverAgain() {
        ReviewStats stats = stats(7, 0); // this run is the eighth
        assertTrue(ReviewManager.shouldPrompt(stats, host(false)));
        assertEquals(Integer.MAX_VALUE, stats.getNagCount());
        ReviewManager.prompted = false; // a later run
        ReviewManager.markReviewReady();
        assertFalse(ReviewManager.shouldPrompt(stats, host(false)));
    }

    @Test
    public void thePanelAsksUpToThreeTimesAndNotTooEarly() {
        assertFalse(ReviewManager.shouldPrompt(stats(6, 0), host(true))); // seven runs
        ReviewStats stats = stats(7, 2);
        assertTrue(ReviewManager.shouldPrompt(stats, host(true)));
        assertEquals(3, stats.getNagCount());
        assertFalse(ReviewManager.shouldPrompt(stats, host(true))); // once a run
        ReviewManager.prompted = false;
        assertFalse(ReviewManager.shouldPrompt(stats, host(true)));
    }
}
