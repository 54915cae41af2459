package chess.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.account.status.User;
import app.chess.engine.search.AlphaBetaSearcher;
import app.chess.engine.search.Searcher;
import app.logging.Logger;
import app.nav.AppContext;
import app.workspace.Workspace;
import java.lang.reflect.Proxy;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Play chess against the computer: the human takes a side, the computer the other, moves are listed. */
public class GameSeatsTest {

    private static User HUMAN;

    // Ids and game times read the host's clock; the host here answers the clock calls and hands
    // out a logger that drops the engine's messages.
    @BeforeClass
    public static void installClock() {
        Logger quiet = (Logger) Proxy.newProxyInstance(Logger.class.getClassLoader(),
                new Class<?>[] {Logger.class}, (proxy, method, args) -> null);
        AppContext.install((Workspace) Proxy.newProxyInstance(Workspace.class.getClassLoader(),
                new Class<?>[] {Workspace.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "currentTimeMillis": return System.currentTimeMillis();
                        case "monotonicNanos": return System.nanoTime();
                        case "getCursor": return quiet;
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                }));
        HUMAN = User.create(User.UserType.PEER, 1_600_000_000_000L);
    }

    @AfterClass
    public static void removeHost() {
        AppContext.setGame(null);
    }

    // The board lists its legal moves through the active engine.
    @Before
    public void setUp() {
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
