package app.event.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.achievements.Achievement.AchievementKey;
import app.betting.offer.AwardSet;
import app.betting.offer.BettingConfig;
import app.betting.offer.Marker;
import app.betting.offer.OfferBundle;
import app.betting.offer.Requirements;
import app.cache.entry.EntryWrapper;
import app.glyph.error.RecoverableError;
import app.id.Level;
import app.id.Uid;
import game.platform.Started;
import org.junit.Test;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchTest {

    // The plan's stamps read the running program's clock.
    @Before
    public void start() throws Exception {
        Started.start();
    }

    private static Match match(app.betting.offer.Competition form, AwardSet awards) {
        OfferBundle rule = OfferBundle.create(Requirements.create(), awards, BettingConfig.create(), Marker.create());
        return Match.create(new Match.MatchId(new Uid(1L, 2L)), null, "Cup", null, null, 2, null, form, rule,
                true, Level.ZERO, new SheetSpecOption(new Uid(3L, 4L)), new EntryWrapper(new Uid(5L, 6L)));
    }

    private static String rejection(Match match) {
        try {
            match.validate();
        } catch (RecoverableError e) {
            return e.getMessage();
        }
        fail("accepted");
        return null;
    }

    @Test
    public void aQuickMatchMustBeAOneTimeMatchWithoutAwards() {
        assertEquals("Match can be joined.",
                rejection(match(app.betting.offer.Match.create(3L, 2L), AwardSet.create(true))));

        AwardSet awards = AwardSet.create(true);
        awards.addAward(1L, new AchievementKey(new Uid(7L, 8L)), 10L);
        assertEquals("Game cannot have awards assigned.",
                rejection(match(app.betting.offer.Match.create(0L, 2L), awards)));
    }
}
