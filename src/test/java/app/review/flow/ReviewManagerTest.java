package app.review.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.cache.Settings2;
import app.clock.sync.DateFormatter;
import app.locale.AppLocale;
import app.nav.AppContext;
import game.platform.Started;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The started app's review flow asks a user of long standing up to three times by panel (the Google market's store context), not too early. */
@RunWith(RobolectricTestRunner.class)
public class ReviewManagerTest {

    @After
    public void remove() {
        AppLocale.defaultLocale = null;
        ReviewManager.prompted = false;
        ReviewManager.lastPromptTime = Long.MIN_VALUE;
    }

    private static ReviewStats stats(int runs, int nags) {
        Settings2 stored = new Settings2(8);
        stored.setValue("stat_created", DateFormatter.now() - 20L * 86400000L);
        stored.setInt("stat_execute", runs);
        stored.setInt("stat_nagging", nags);
        return new ReviewStats(stored, null);
    }

    @Test
    public void thePanelAsksUpToThreeTimesAndNotTooEarly() throws Exception {
        // installed from Google Play: the Google market's store context asks by panel
        RuntimeEnvironment.getApplication().getPackageManager()
                .setInstallerPackageName(RuntimeEnvironment.getApplication().getPackageName(), "com.android.vending");
        Started.start();
        AppLocale.setDefault(AppLocale.EN_GB);
        ReviewManager.prompted = false;
        ReviewManager.markReviewReady();
        ChatContext store = AppContext.getServices().getChatContext();
        assertTrue(store.isPanelMode());

        assertFalse(ReviewManager.shouldPrompt(stats(6, 0), store)); // seven runs
        ReviewStats stats = stats(7, 2);
        assertTrue(ReviewManager.shouldPrompt(stats, store));
        assertEquals(3, stats.getNagCount());
        assertFalse(ReviewManager.shouldPrompt(stats, store)); // once a run
        ReviewManager.prompted = false;
        assertFalse(ReviewManager.shouldPrompt(stats, store));
    }
}
