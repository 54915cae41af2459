package chess.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.account.status.User;
import app.chess.engine.search.AlphaBetaSearcher;
import app.chess.engine.search.Searcher;
import game.platform.Started;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Play chess against the computer: the human takes a side, the computer the other, moves are listed. */
@RunWith(RobolectricTestRunner.class)
public class GameSeatsTest {

    private User HUMAN;

    // Ids and game times read the running program's clock, the engine's messages go to its log.
    // The board lists its legal moves through the active engine.
    @Before
    public void setUp() throws Exception {
        Started.start();
        HUMAN = User.create(User.UserType.PEER, 1_600_000_000_000L);
        Searcher.ActiveSearcher.setCurrent(AlphaBetaSearcher.create());
    }

    @After
    public void tearDown() {
        Searcher.ActiveSearcher.setCurrent(Searcher.nullSearcher);
    }

    @Test
    public void humanAsWhiteLeavesBlackToTheComputer() {
        Game game = Game.newStandardGame();

        game.bind(HUMAN, true);

        assertEquals(HUMAN, game.getPlayer(Player.Side.WHITE).getIdentity());
        assertTrue(game.getPlayer(Player.Side.WHITE).canMove());
        assertFalse(game.getPlayer(Player.Side.BLACK).canMove());
    }

    @Test
    public void playedMoveIsWrittenFromThePositionBeforeIt() {
        Game game = Game.newStandardGame();
        game.bind(HUMAN, true);
        Move move = AlphaBetaSearcher.create().findBestMove(null, game.getState(), 1, 0);
        String before = move.toNotation(game.getState());

        game.addMove(move);

        assertEquals(1, game.getMoveCount());
        assertFalse(before.isEmpty());
        assertEquals(before, game.getMove(0).toNotation(game.stateAt(0)));
    }
}
