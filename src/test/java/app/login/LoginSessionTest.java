package app.login;

import static game.platform.Steps.shown;
import static game.platform.Steps.texts;
import static game.platform.Steps.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.cache.entry.EntryWrapper;
import app.game.launch.GameLauncher;
import app.game.model.Location;
import app.id.Uid;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A signed-in user's game link (a game's play:// address, as the chat shows it) goes on at once:
 * the login session answers the link's listener (LoginListener) as signed in, which shows its
 * "loading..." while it asks the room service for the game.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSessionTest {

	@Test
	public void aSignedInUsersGameLinkGoesOnAtOnce() throws Exception {
		Steps.toMenu();
		Frames.signIn("ana");
		int before = shown();
		GameLauncher.getInstance().handleLink(Location.toUrl(new EntryWrapper(new Uid(1L, 2L)), new Location(new Uid(3L, 4L))));
		assertEquals(before + 1, shown());
		assertTrue(texts(top()).contains("loading..."));
	}
}
