package app.chat.conversation;

import static game.platform.Frames.find;
import static game.platform.Steps.page;
import static game.platform.Steps.texts;
import static game.platform.Steps.until;

import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Multiplayer page's wall (Announcements): a post another user sent, not yet read, shows marked NEW. */
@RunWith(RobolectricTestRunner.class)
public class WallPostsTest {

	@Test
	public void anUnreadPostIsMarkedNew() throws Exception {
		Steps.home();
		Frames.signIn("ann");
		Steps.toMultiplayer();
		until(() -> find(page(), PostButton.class) != null);
		String text = Frames.name("Hello all");
		WallPostTest.send(find(page(), PostButton.class), text); // typed, then Enter: ann posts

		Steps.home(); // bob, on another device
		Frames.signIn("bob");
		Steps.toMultiplayer();
		Holder<?> wall = ((PostPresenter.PostScreenImpl) find(page(), PostPresenter.class).getScreen()).menu;
		until(() -> texts(wall.getScreen().getList()).contains(text)); // ann's post on bob's wall
		until(() -> texts(wall.getScreen().getList()).contains("NEW"));
	}
}
