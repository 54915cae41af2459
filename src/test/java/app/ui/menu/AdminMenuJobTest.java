package app.ui.menu;

import static game.platform.Steps.find;
import static game.platform.Steps.menu;
import static game.platform.Steps.page;
import static game.platform.Steps.press;
import static game.platform.Steps.top;
import static game.platform.Steps.until;
import static org.junit.Assert.assertTrue;

import app.App;
import app.cache.entry.EntryWrapper;
import app.cache.entry.RoomData;
import app.games.status.LoadTask2;
import app.games.status.MultiplayerPage;
import app.games.status.RoomApplyClickListener;
import app.games.status.RoomEditDialog;
import app.games.status.RoomListPanel;
import app.games.status.StatusCard;
import app.id.IdList;
import app.ui.control.RadioGroup;
import app.ui.menu2.Button;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs (the Admin menu, for an account the server's operator names root): Room Setup's create
 * opens the room editor on a new room, Apply saves it, and another user's lobby lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminMenuJobTest {

	@Test
	public void aRootAccountCreatesARoomThatAnotherUserSees() throws Exception {
		toAdminMenu();
		RoomListPanel rooms = find(page(), RoomListPanel.class); // Room Setup
		until(() -> MultiplayerJobsTest.button(rooms, LoadTask2.class) != null);
		MultiplayerJobsTest.button(rooms, LoadTask2.class).onClick(); // its create
		until(() -> top() instanceof RadioGroup && ((RadioGroup) top()).getCallback() instanceof RoomApplyClickListener); // the room editor
		RoomApplyClickListener apply = (RoomApplyClickListener) ((RadioGroup) top()).getCallback();
		RoomEditDialog.RoomEditState form = (RoomEditDialog.RoomEditState) apply.content.view.getForm();
		String room = Frames.name("Arena");
		form.nameField.setText(room);
		form.hostsField.setText(System.getProperty("app.net.discoveryBase").substring("http://".length()));
		apply.onItemSelected(0); // Apply
		until(() -> find(rooms, StatusCard.class) != null && room.equals(find(rooms, StatusCard.class).getItem().getName())); // listed once saved

		Steps.signIn("plain"); // another user: the lobby's rooms
		IdList<RoomData, EntryWrapper> listed = Frames.answer(c -> App.get().getNetwork().getProxyManager().listByRange(c, 0, Long.MAX_VALUE));
		boolean shown = false;
		for (int i = 0; i < listed.size(); i++) {
			shown |= room.equals(listed.get(i).getName());
		}
		assertTrue(shown);
	}

	/** A root account (the operator's setting names it) logs in; Multiplayer, then its Admin item. */
	static void toAdminMenu() throws Exception {
		Steps.toMenu();
		String name = Steps.signUp("root");
		System.setProperty("standin.server.roots", name);
		Frames.done(a -> App.get().getNetwork().getBaseManager().connectWithCredentials(a, name, "secret", false, false));
		press(find(find(page(), MultiplayerPage.class), Button.class));
		until(() -> menu() instanceof MultiplayerMenu);
		for (int i = 0; i < menu().getItemCount(); i++) {
			if (menu().getItem(i).getAction() instanceof AdminClickListener) {
				menu().getItem(i).getAction().run();
			}
		}
		until(() -> menu() instanceof AdminMenu);
	}
}
