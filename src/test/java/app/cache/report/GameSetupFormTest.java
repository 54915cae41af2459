package app.cache.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.App;
import app.betting.offer.Competition;
import app.betting.offer.Match;
import app.betting.offer.Tournament;
import app.cache.entry.CacheEntry;
import app.clock.timing.GameTiming;
import app.glyph.error.RecoverableError;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Lobby: the online game setup form turns its choices into the game's rules (StartGameAction's createRules call). */
@RunWith(RobolectricTestRunner.class)
public class GameSetupFormTest {

    private static GameSetupForm form(GameTiming timing, long lastJoinable, Competition.Kind... kinds) throws Exception {
        Frames.menu();
        CacheEntry settings = CacheEntry.create(null);
        for (Competition.Kind kind : kinds) settings.addType(kind);
        settings.count = 2L; // "max. 2 / clan": the user's clan settings aren't read
        return new GameSetupForm(App.get(), timing, settings, lastJoinable, 4, false);
    }

    @Test
    public void aRealtimeMatchJoinableForTwoMinutesStartsWhenSixOfTenAreIn() throws Exception {
        GameTiming realtime = new GameTiming();
        realtime.mode = GameTiming.GameMode.RT;
        realtime.span = 30_000L;
        // 2 minutes of 30 s turns: the form preselects the entry worth 4 turns
        Competition rules = form(realtime, 4L, Match.kind).createRules(10L, null, 99L);

        assertTrue(rules instanceof Match);
        assertEquals(4L, ((Match) rules).getLatestJoinTurn());
        assertEquals(10L, rules.getPlayerCount());
        assertNull(rules.getStartTime());
        // automatic start: 69% of 10 players
        assertEquals(Long.valueOf(6L), rules.getInitTime());
    }

    @Test
    public void aTournamentNeedsAStartDateAndAShortDescriptionIsRefused() throws Exception {
        GameSetupForm form = form(GameTiming.create(GameTiming.GameMode.TB_SEQUENTIAL, 3_600_000L), 5L, Tournament.kind);
        try {
            form.createRules(8L, null, 5L);
            fail("a tournament without a start date was set up");
        } catch (RecoverableError expected) {
        }
        ((GameSetupForm.GameSetupOptions) form.getDelegate()).descriptionField.setText("Short");
        try {
            form.getDescription();
            fail("a 5-character description was taken");
        } catch (RecoverableError expected) {
        }
    }
}
