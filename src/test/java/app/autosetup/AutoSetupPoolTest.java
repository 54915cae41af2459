package app.autosetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.clock.sync.DateFormatter;
import app.event.plan.GameState;
import app.game.context.GameContext;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The started app's auto-setup pool starts its prepared task, then polls and waits until the next poll time. */
@RunWith(RobolectricTestRunner.class)
public class AutoSetupPoolTest {

    @Test
    public void aStartedPoolPollsAndWaitsForItsNextPoll() throws Exception {
        GameContext game = Frames.online();
        Frames.signIn("ana");
        AutoSetupPool pool = game.getNetwork().getPool().configureFrom(null, null, game);
        assertTrue(pool.initialLoad);
        pool.setPollingTask(GameState.create(game.getNetwork().getBaseManager().getUserId(), null, null, null, null, null));

        pool.refresh(); // starts the task
        Frames.until(() -> pool.nextPollTime != Long.MAX_VALUE);
        assertFalse(pool.initialLoad);
        assertEquals(Long.MIN_VALUE, pool.nextPollTime);

        pool.refresh(); // polls: no pool yet, ask again in five seconds
        Frames.until(() -> pool.nextPollTime != Long.MAX_VALUE);
        long next = pool.nextPollTime;
        assertTrue(next > DateFormatter.now() && next <= DateFormatter.now() + 5000);
        assertNull(pool.getSheetId());
        assertNull(Frames.answer(pool::fetchPool)); // no pool formed yet
        pool.refresh(); // not due: nothing is sent
        assertEquals(next, pool.nextPollTime);

        game.getNetwork().getPool().configureFrom(null, null, game);
        assertTrue(pool.initialLoad); // configure starts over
    }
}
