package app.ui.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.App;
import app.autosetup.AutoSetupPool;
import app.cache.entry.EntryWrapper;
import app.game.model.Location;
import app.id.Pair;
import app.layout.wrap.MinSizeLayout;
import app.ui.control.CheckBox;
import app.ui.state.ActivationState;
import ai.runner.ui.GameScreen;
import ai.runner.ui.TurnScreen;
import app.civ.Element;
import app.diplomacy.Unit;
import app.game.save.World;
import app.game.session2.GameSession2;
import game.map.hex.HexCoordinate;
import app.cache.report.ResultCallback2;
import app.ui.menu2.LinkLabel;
import app.ui.menu2.Button;
import chat.commands.ChatView;
import app.ui.menu.AdminMenuJobTest;
import app.ui.menu.HubPage;
import app.ui.menu.MultiplayerJobsTest;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The live lobby's Quick Join opens the matchmaking drawer, in the session's pool at the lobby's speeds; Leave
 * Matchmaker, with no match made, ends the wait. An administrator makes a room, a template and a quick game on them;
 * two users who press the live lobby's Quick Join (at its speeds) are paired into one game, made from the quick game in
 * its room, where the pool gives each a nation and starts it: the match's link, posted to the pool's chat, brings each
 * to the game, tapped in the matchmaking drawer (the first, back on its device, presses Quick Join again); each plays
 * a turn and sees the other's soldier moved.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchmakingScreenTest {
    @Test
    public void joinsThePoolAtTheChosenSpeedsAndLeaves() throws Exception {
        quickJoin("ana"); // the live lobby's Quick Join: the matchmaking drawer
        OpenMatchmakingAction join = (OpenMatchmakingAction) MultiplayerJobsTest.button(Steps.page(), OpenMatchmakingAction.class);
        PoolMatchmakingPresenter presenter = (PoolMatchmakingPresenter) ((MinSizeLayout) ((CheckBox) Steps.top()).checkView).getChildAt(0);
        PoolMatchmakingPresenter.PoolPresenterImpl pool = (PoolMatchmakingPresenter.PoolPresenterImpl) presenter.getPresenterBase();
        assertSame(pool(), PoolMatchmakingPresenter.PoolPresenterImpl.getAutoSetup(pool));
        assertEquals(join.speed, PoolMatchmakingPresenter.PoolPresenterImpl.getPlayerOne(pool)); // the lobby's speeds
        assertEquals(join.speed2, PoolMatchmakingPresenter.PoolPresenterImpl.getPlayerTwo(pool));
        assertTrue(PoolMatchmakingPresenter.getView(presenter) instanceof PoolResultHandler);
        Frames.until(() -> pool().getRatingsTimestamp() > 0); // waiting: the players in the pool

        Steps.press(PoolMatchmakingPresenter.PoolPresenterImpl.getLeaveButton(pool)); // Leave Matchmaker
        Frames.until(() -> PoolMatchmakingPresenter.PoolPresenterImpl.isReady(pool));
        assertEquals(ActivationState.DISABLED, PoolMatchmakingPresenter.PoolPresenterImpl.getLeaveButton(pool).getState());
    }
    @Test
    public void twoUsersInThePoolAtOverlappingSpeedsPlayOneGame() throws Exception {
        AdminMenuJobTest.toAdminMenu(); // root: a room, a template and a quick game on them
        String room = Frames.name("Lounge");
        AdminMenuJobTest.createRoom(room, true);
        String template = AdminMenuJobTest.createTemplate();
        AdminMenuJobTest.addQuickGame(room, template); // Pool Setup's Quick Join...

        String ana = quickJoin("ana"); // the live lobby's Quick Join: ana waits in the pool
        Frames.until(() -> pool().getRatingsTimestamp() > 0); // the players in the pool
        String bo = quickJoin("bo"); // bo, on another device, at the same speeds: paired at once
        Object userB = App.get().getNetwork().getBaseManager().getUserId();
        Frames.until(() -> pool().getPool() != null); // paired: the match's link posted to the pool's chat
        Pair<EntryWrapper, Location> match = pool().getPool();
        GameScreen screenB = tapLink(match.getSecond()); // tapped in the drawer: the game, set up and started by the pool
        HexCoordinate toB = move(screenB); // bo moves its soldier and ends its turn

        MultiplayerJobsTest.toLiveLobbyAs(ana); // ana, back on its device
        Steps.tap(Steps.page(), OpenMatchmakingAction.class); // Quick Join: its match
        GameScreen screenA = tapLink(match.getSecond());
        Object userA = App.get().getNetwork().getBaseManager().getUserId();
        HexCoordinate toA = move(screenA); // ana's turn: the last one in, so the update comes
        Frames.until(() -> ((World) screenA.getGame().getOwner()).getPendingClock().getTurnCount() == 2L && screenA.getGame().getState() == GameSession2.GameState.ENTRY);
        assertEquals(toB, moved(screenA, userB)); // bo's soldier at its new place on ana's map
        assertEquals(toA, moved(open(bo, match.getSecond()), userA)); // and ana's on bo's
        AdminMenuJobTest.removeTemplate(template); // the stand-in keeps them for the run's other tests
        Frames.done(a -> App.get().getNetwork().getProxyManager().leaveRoom(a, match.getFirst()));
    }

    /** Once the drawer closed on the match, Quick Join again: the match's link, shown in the drawer's chat, tapped: the game's turn screen. */
    private static GameScreen tapLink(Location game) throws Exception {
        Frames.until(() -> Steps.shown() == 0);
        Steps.tap(Steps.page(), OpenMatchmakingAction.class);
        Frames.until(() -> Frames.find(Steps.top(), ChatView.class) != null);
        LinkLabel chat = ((ChatView.ChatViewImpl) Frames.find(Steps.top(), ChatView.class).getView()).links;
        Button leave = Frames.find(Steps.top(), Button.class, b -> b.getListener() instanceof JoinPoolTask);
        int[] at = new int[2];
        Frames.until(() -> link(chat, "game://", at));
        Steps.touch(chat, at[0], at[1]);
        Frames.until(() -> Steps.stack().top() instanceof GameScreen);
        Steps.press(leave); // Leave Matchmaker: the drawer closes over the game
        Frames.until(() -> Steps.shown() == 0);
        return entered(game);
    }

    /** The user logs in again: its live games list the pair's game, whose match opens the game's turn screen. */
    private static GameScreen open(String user, Location game) throws Exception {
        HubPage lobby = MultiplayerJobsTest.toLiveLobbyAs(user);
        Frames.until(() -> MultiplayerJobsTest.button(lobby.activeGamesPanel, ResultCallback2.class) != null);
        Steps.tap(lobby.activeGamesPanel, ResultCallback2.class); // the match
        Frames.until(() -> Steps.stack().top() instanceof GameScreen);
        return entered(game);
    }

    /** The game's turn screen, once its session enters the turn. */
    private static GameScreen entered(Location game) throws Exception {
        GameScreen screen = (GameScreen) Steps.stack().top();
        assertEquals(game, screen.getGame().getChatState().getProvider().getPage().id());
        Frames.until(() -> screen.getGame().getState() == GameSession2.GameState.ENTRY);
        TurnScreen.toInput(screen);
        return screen;
    }

    /** The player's soldier tapped, then a free tile it marks, and the turn ended; gives the tile. */
    private static HexCoordinate move(GameScreen screen) throws Exception {
        TurnScreen turn = new TurnScreen();
        turn.screen = screen;
        turn.world = (World) screen.getGame().getOwner();
        turn.player = (Unit) screen.getGame().getMember();
        HexCoordinate to = turn.order(turn.piece(true)).getPosition();
        TurnScreen.publish(screen);
        Frames.until(() -> screen.getGame().getState() != GameSession2.GameState.ENTRY); // handed in
        return to;
    }

    /** Where the user's soldier stands on the screen's map. */
    private static HexCoordinate moved(GameScreen screen, Object user) throws Exception {
        TurnScreen.toInput(screen);
        World world = (World) screen.getGame().getOwner();
        for (int i = 0; i < world.getPieceCount(); i++) {
            Element piece = world.getPieceAt(i);
            if (piece.hasText() && piece.getSize().getOwner() != null && user.equals(piece.getSize().getOwner().getIdentity())) {
                return piece.getPosition().getTile().getPosition();
            }
        }
        return null;
    }

    /** Whether the text shows a link of the scheme; where (the middle of its first piece) if so. */
    public static boolean link(LinkLabel text, String scheme, int[] at) {
        for (int y = 0; y < text.getHeight(); y++) {
            for (int x = 0; x < text.getW(); x++) {
                if (linked(text, scheme, x, y)) {
                    int right = x, bottom = y;
                    while (linked(text, scheme, right + 1, y)) right++;
                    while (linked(text, scheme, (x + right) / 2, bottom + 1)) bottom++;
                    at[0] = (x + right) / 2;
                    at[1] = (y + bottom) / 2;
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean linked(LinkLabel text, String scheme, int x, int y) {
        String link = text.getRenderer().formatRange(x, y);
        return link != null && link.startsWith(scheme);
    }

    /** The pool of the app started last. */
    private static AutoSetupPool pool() {
        return App.get().getNetwork().getPool().sweeper;
    }

    /** Starts the app, signs a new user in and presses the live lobby's Quick Join; gives the name. */
    private static String quickJoin(String user) throws Exception {
        MultiplayerJobsTest.toLiveLobby(user);
        String name = App.get().getNetwork().getBaseManager().getAccount().getName();
        Steps.tap(Steps.page(), OpenMatchmakingAction.class); // Quick Join
        return name;
    }
}
