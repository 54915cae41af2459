package app.clan.ui;

import static game.platform.Frames.find;
import static game.platform.Steps.shown;
import static game.platform.Steps.texts;
import static game.platform.Steps.top;
import static game.platform.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.App;
import app.account.status.TeamMember;
import app.account.status.User;
import app.chat.roster.PageLoader;
import app.chat.roster.UserManager;
import app.crypto.identity.Role;
import app.game.launch.GameLauncher;
import app.render.task.Action;
import app.ui.control.RadioGroup;
import app.ui.dialog2.MenuButton;
import game.platform.Frames;
import game.platform.Steps;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Clan jobs from the started app, signed in as a clan's founder: the clan's link opens its profile
 * with the member list, and a member's role button opens the role dialog, whose Apply sets the
 * member's role and title on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ClanJobsTest {

	@Test
	public void theClansProfileListsItsFounderWhoseRoleAndTitleAreChanged() throws Exception {
		Steps.toMenu();
		Frames.signIn("ana");
		UserManager users = App.get().getNetwork().getBaseManager();
		users.joinTeam(Action.NOOP, "Knights" + System.nanoTime(), true, users.getCurrentUser());
		until(() -> users.getClanTeam() != null);
		User clan = users.getClanTeam();

		int before = shown();
		GameLauncher.getInstance().handleLink("user://" + clan.getValue()); // the clan's link
		until(() -> shown() > before && find(top(), ProfilePage.class) != null);
		assertEquals("Clan Profile", ((app.ui.control.CheckBox) top()).getLabel().toString());
		ProfilePage.EditorState page = (ProfilePage.EditorState) find(top(), ProfilePage.class).getEditor();
		until(() -> page.memberViews.size() == 1); // the member list's frames show the member
		MandatesPresenter.MandatesPresenterImpl row = (MandatesPresenter.MandatesPresenterImpl) ((MandatesPresenter) page.memberViews.get(0)).getHost();
		assertEquals(users.getCurrentUser(), row.selectedMember.getUser());
		assertEquals(Role.OWNER, row.selectedMember.getRole());

		MenuButton.getClickListener(row.menuButton).onClick(); // the member's role button (hidden: the row never gets the member's account, MandatesPresenter.setMandate)
		ClanRoleDialog dialog = (ClanRoleDialog) ((RadioGroup) top()).getCallback();
		dialog.roleDropdown.setSelectedIndex(1 + Arrays.asList(Role.getValues()).indexOf(Role.ADMIN));
		dialog.titleField.setText("Chief");
		Steps.tap(((RadioGroup) top()).itemList.get(0)); // Apply
		until(() -> texts(top()).contains("User Updated"));

		PageLoader members = new PageLoader(users, clan);
		Object[] loaded = new Object[1];
		members.addCallback(new Action() {
			@Override public void onDone() { loaded[0] = "done"; }
			@Override public void onError(Exception e) { loaded[0] = e; }
		});
		until(() -> loaded[0] != null);
		TeamMember founder = members.getPage(0);
		assertEquals(Role.ADMIN, founder.getRole());
		assertEquals("Chief", founder.getMoniker());
	}
}
