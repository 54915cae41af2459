package app.login;

import static game.platform.Frames.find;
import static game.platform.Steps.page;
import static game.platform.Steps.shown;
import static game.platform.Steps.texts;
import static game.platform.Steps.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.cache.entry.EntryWrapper;
import app.games.status.RoomListPanel;
import app.games.status.StatusCard;
import app.game.launch.GameLauncher;
import app.game.model.Location;
import app.id.Uid;
import app.ui.menu.AdminMenuJobTest;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A signed-in user's game link (a game's play:// address, as the chat shows it) goes on at once:
 * the login session answers the link's listener (LoginListener) as signed in, which shows its
 * "loading..." while it asks the room service for the game, then the room's answer (for a game
 * gone from it, that it could not be found).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSessionTest {

	@Test
	public void aSignedInUsersGameLinkGoesOnAtOnce() throws Exception {
		AdminMenuJobTest.toAdminMenu(); // a signed-in user, root
		String hall = Frames.name("Hall");
		AdminMenuJobTest.createRoom(hall); // Room Setup: a room hosted here, which holds no game of the link's
		EntryWrapper room = find(find(page(), RoomListPanel.class), StatusCard.class, c -> hall.equals(c.getItem().getName())).getItem().id();
		int before = shown();
		GameLauncher.getInstance().handleLink(Location.toUrl(room, new Location(new Uid(3L, 4L))));
		assertEquals(before + 1, shown());
		assertTrue(texts(top()).contains("loading..."));
		Steps.until(() -> texts(top()).contains("The game could not be found.")); // the room's answer, shown: the game is gone
	}
}
