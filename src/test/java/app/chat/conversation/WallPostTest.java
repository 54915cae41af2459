package app.chat.conversation;

import static game.platform.Frames.find;
import static game.platform.Steps.page;
import static game.platform.Steps.until;
import static org.junit.Assert.assertTrue;

import app.ui.container.Widget;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Wall job: a post on the Multiplayer page's wall shows there to another user, on another device; the newest post is on top, as posted and as loaded. */
@RunWith(RobolectricTestRunner.class)
public class WallPostTest {

	@Test
	public void aWallPostShowsToTheOtherUser() throws Exception {
		String text = Frames.name("hello wall ");
		Holder<?> shown = posts("ann");
		PostButton editor = find(((PostPresenter.PostScreenImpl) find(page(), PostPresenter.class).getScreen()).bodyLayout, PostButton.class);
		send(editor, text); // typed in the wall's editor, then Enter
		until(() -> shows(shown, text));
		String later = Frames.name("later post ");
		send(editor, later); // a second post
		until(() -> shows(shown, later));
		assertTrue(newestFirst(shown, later, text)); // the live update puts it on top

		Holder<?> other = posts("bob"); // another user starts the app
		until(() -> shows(other, text) && shows(other, later));
		assertTrue(newestFirst(other, later, text)); // a fresh load shows the newest on top too
	}

	/** The editor tapped (its on-screen keyboard, once up, stays for the next text), the text typed on the keys and Enter pressed and let go. */
	public static void send(Widget editor, String text) {
		if (Steps.top() == null) {
			Steps.tap(editor);
		}
		for (char c : text.toCharArray()) {
			Gdx.input.getInputProcessor().keyTyped(c);
		}
		Gdx.input.getInputProcessor().keyDown(Input.Keys.ENTER);
		Gdx.input.getInputProcessor().keyUp(Input.Keys.ENTER);
	}

	private static boolean newestFirst(Holder<?> list, String newer, String older) {
		String shown = Steps.texts(list.getScreen().getList());
		return shown.indexOf(newer) >= 0 && shown.indexOf(newer) < shown.indexOf(older);
	}

	/** Starts the app, signs a user in and opens Multiplayer: its wall's post list once loaded. */
	private static Holder<?> posts(String user) throws Exception {
		Steps.home();
		Frames.signIn(user);
		Steps.toMultiplayer();
		PostPresenter.PostScreenImpl screen = (PostPresenter.PostScreenImpl) find(page(), PostPresenter.class).getScreen();
		until(() -> screen.contentLayout.containsChild(screen.bodyLayout)); // loaded
		return screen.menu;
	}

	private static boolean shows(Holder<?> list, String text) {
		return Steps.texts(list.getScreen().getList()).contains(text);
	}
}
