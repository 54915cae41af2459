package app.ui.menu;

import static game.platform.Frames.find;
import static game.platform.Steps.menu;
import static game.platform.Steps.page;
import static game.platform.Steps.texts;
import static game.platform.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.cache.report.ConfirmCallback2;
import app.chat.conversation.PostButton;
import app.clock.timing.SpeedRule;
import app.font.shader.DirectGL;
import app.games.status.GamesList;
import app.ui.container.Component;
import app.ui.dialog2.MenuButton;
import app.ui.menu2.Dropdown;
import app.ui.schedule.TimerPanel;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Multiplayer jobs from the started app, signed in: the Multiplayer entry shows the user's games
 * (none joined), a list's button opens the lobby (HubPage) for its speeds with its active games,
 * and its Join a Game lists the open games of those speeds (with the filters over the list); Back
 * from there and from the lobby shows the Multiplayer menu again; the lobby's Quick Join row counts
 * the users connected. The lobby's Create is
 * OnlineGameJobTest's. Its Announcements' post field, pressed, opens the
 * on-screen keyboard; a post typed through it leaves the drawing stacks at their base.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiplayerJobsTest {

	@Test
	public void fromTheMultiplayerMenuTheLobbyListsTheGames() throws Exception {
		HubPage lobby = toLiveLobby("mo");
		until(() -> texts(lobby.activeGamesPanel).contains("No games found."));
		until(() -> texts(find(page(), TimerPanel.class).getBase().getDelegate()).matches("[1-9]\\d{0,3}\n")); // Quick Join: the users connected, this one among them

		Steps.tap(page(), ConfirmCallback2.class); // Join a Game
		until(() -> menu() instanceof JoinGameStep);
		JoinGameStep join = (JoinGameStep) menu();
		assertEquals(SpeedRule.Speed.LIVE_FLASH, ((JoinGameStep.JoinGameStepFactory) join.getOwner()).hostInfo);
		until(() -> find(join.joinFlow, Dropdown.class) != null); // the open games loaded: their filters (clan, setup, password) over the list
		Steps.item(0); // Back: the lobby
		until(() -> menu() instanceof HubPage);
		Steps.item(0); // Back: the Multiplayer menu shows again, with its game lists
		until(() -> find(page(), GamesList.class) != null);
	}

	@Test
	public void aPostTypedThroughTheKeyboardLeavesTheDrawingStacksAtTheirBase() throws Exception {
		Steps.home();
		Steps.toMultiplayer();
		until(() -> find(page(), PostButton.class) != null); // the posts loaded
		PostButton post = find(page(), PostButton.class);
		int base = DirectGL.context.transformDepth;
		Steps.type(post, "Hello");
		assertTrue(texts(post).contains("Hello"));
		Frames.frames(3);
		assertTrue(DirectGL.context.hasRoom()); // the keyboard's icon keys (set colour, face, flush) popped what they pushed: no Programming Error
		assertEquals(base, DirectGL.context.transformDepth);
	}

	/** Starts the app (another device), signs a new user in and opens Multiplayer, then its live games' lobby. */
	public static HubPage toLiveLobby(String user) throws Exception {
		Steps.home();
		Frames.signIn(user);
		return liveLobby(Steps.toMultiplayer());
	}

	/** Starts the app again (the user's own device), logs the user in again and opens the live games' lobby. */
	public static HubPage toLiveLobbyAs(String name) throws Exception {
		Steps.home();
		Frames.logIn(name);
		return liveLobby(Steps.toMultiplayer());
	}

	/** From the Multiplayer menu, the live games' lobby, once the user's games loaded. */
	static HubPage liveLobby(MultiplayerMenu multiplayer) throws Exception {
		Steps.tap(multiplayer.liveGamesList, MenuButton.ClickListener.class); // the live games' button, once the user's games loaded
		until(() -> menu() instanceof HubPage);
		return (HubPage) menu();
	}

	/** The listener of the first menu button in the tree whose listener has the type (Steps.tap(widget, type) taps it). */
	public static MenuButton.ClickListener button(Component widget, Class<?> type) {
		MenuButton found = find(widget, MenuButton.class, b -> type.isInstance(MenuButton.getClickListener(b)));
		return found == null ? null : MenuButton.getClickListener(found);
	}
}
