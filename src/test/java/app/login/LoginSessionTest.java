package app.login;

import static game.platform.Steps.shown;
import static game.platform.Steps.texts;
import static game.platform.Steps.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.App;
import app.account.status.User;
import app.cache.entry.EntryWrapper;
import app.game.context.GameContext;
import app.id.Level;
import app.lair.room.RoomGateway;
import app.game.launch.GameLauncher;
import app.game.model.Location;
import app.id.Uid;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.GameServer;

/**
 * A signed-in user's game link (a game's play:// address, as the chat shows it) goes on at once:
 * the login session answers the link's listener (LoginListener) as signed in, which shows its
 * "loading..." while it asks the room service for the game, then the room's answer (for a game
 * gone from it, that it could not be found).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSessionTest {

	@Test
	@SuppressWarnings("unchecked")
	public void aSignedInUsersGameLinkGoesOnAtOnce() throws Exception {
		Steps.toMenu();
		Frames.signIn("ana");
		// test input: a room on this server, as Room Setup makes it, whose game the link names is gone
		GameContext game = App.get();
		EntryWrapper room = Frames.answer(game.getNetwork().getProxyManager()::listAll);
		Frames.done(a -> ((RoomGateway<User>) game.getNetwork().getProxyManager()).dispatchSync(a, room, game.getNetwork().getBaseManager().getUser(), Frames.name("Hall"), "", null, 8, "",
				new String[] {System.getProperty("app.net.discoveryBase").substring("http://".length())}, "", GameServer.SALT, false, true, Level.ZERO));
		int before = shown();
		GameLauncher.getInstance().handleLink(Location.toUrl(room, new Location(new Uid(3L, 4L))));
		assertEquals(before + 1, shown());
		assertTrue(texts(top()).contains("loading..."));
		Steps.until(() -> texts(top()).contains("The game could not be found.")); // the room's answer, shown: the game is gone
	}
}
