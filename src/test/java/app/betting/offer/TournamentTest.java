package app.betting.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.glyph.error.RecoverableError;
import org.junit.Test;

/** Tournaments: the elimination rules that size the rounds and refuse bad setups. */
public class TournamentTest {

    // Game 4 with 2 advancing doubles the capacity each round: 4, 8, 16, 32.
    @Test
    public void roundsGrowWithTheAdvancingShare() {
        Tournament t = Tournament.create(20L, null, 4L, 2L);

        assertEquals(1L, t.countRounds(4L));
        assertEquals(2L, t.countRounds(8L));
        assertEquals(4L, t.countRounds(20L));
        assertTrue(t.needsMoreRounds(10L));
        assertFalse(t.needsMoreRounds(8L));
    }

    @Test
    public void moreThanHalfAdvancingIsRefused() {
        try {
            Tournament.create(16L, null, 4L, 3L);
            fail("3 of 4 advancing passed");
        } catch (RecoverableError expected) {
        }
    }
}
