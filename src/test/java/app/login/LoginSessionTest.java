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
import app.game.model.Location;
import app.id.Uid;
import app.ui.container.Widget;
import app.ui.menu.AdminMenuJobTest;
import app.ui.schedule.MatchmakingScreenTest;
import chat.commands.ChatCommandHandlerTest;
import chat.commands.ChatView;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A signed-in user's game link (a game's play:// address, posted in the Conference, where the chat
 * shows it as a link) goes on at once when tapped: the login session answers the link's listener
 * (LoginListener) as signed in, which shows its "loading..." while it asks the room service for the
 * game, then the room's answer (for a game gone from it, that it could not be found).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSessionTest {

	@Test
	public void aSignedInUsersGameLinkGoesOnAtOnce() throws Exception {
		AdminMenuJobTest.toAdminMenu(); // root
		String hall = Frames.name("Hall");
		AdminMenuJobTest.createRoom(hall); // Room Setup: a room hosted here, which holds no game of the link's
		EntryWrapper room = find(find(page(), RoomListPanel.class), StatusCard.class, c -> hall.equals(c.getItem().getName())).getItem().id();
		String link = Location.toUrl(room, new Location(new Uid(3L, 4L)));
		Steps.home(); // another device: bob, then ana signed in
		String bob = Frames.signIn("bob");
		Frames.signIn("ana");
		ChatView.ChatViewImpl chat = ChatCommandHandlerTest.conference(bob); // bob's profile, Mail..., Conference
		ChatCommandHandlerTest.enter(chat, link, link); // typed and sent: the chat shows it
		Steps.tap(find(top(), Widget.class, Steps::closeKey)); // the keyboard closed
		int[] at = new int[2];
		Frames.until(() -> MatchmakingScreenTest.link(chat.links, link, at)); // as a link
		Steps.until(() -> shown() == 0);
		Steps.touch(chat.links, at[0], at[1]);
		assertEquals(1, shown());
		assertTrue(texts(top()).contains("loading..."));
		Steps.until(() -> texts(top()).contains("The game could not be found.")); // the room's answer, shown: the game is gone
	}
}
