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
import app.login.CommunicationPanel;
import app.render.task.Action;
import app.ui.control.RadioGroup;
import game.platform.Frames;
import game.platform.Steps;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Clan jobs from the started app, signed in as a clan's founder: the clan's link opens its profile
 * with the member list (read-only: ClanPanel2 shows a team's page disabled), and in the Clan tab's
 * member list a member's role button opens the role dialog, whose Apply sets the member's role and
 * title on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ClanJobsTest {

	@Test
	public void theClansProfileListsItsFounderWhoseRoleAndTitleAreChanged() throws Exception {
		Steps.toMenu();
		UserManager users = App.get().getNetwork().getBaseManager();
		String bob = Frames.signUp("bob");
		Frames.signIn("ana");
		CommunicationPanel.CommunicationContent chat = ClanPageTest.clanTab(Frames.answer(c -> users.findUser(c, bob)));
		ClanPageTest.create(chat); // the Clan tab: Create a Clan
		User clan = users.getClanTeam();
		int before = shown();
		GameLauncher.getInstance().handleLink("user://" + clan.getValue()); // the clan's link, which the program shows nowhere (a chat post links its poster only): its profile lists the founder
		until(() -> shown() > before && find(top(), ProfilePage.class) != null);
		assertEquals("Clan Profile", ((app.ui.control.CheckBox) top()).getLabel().toString());
		until(() -> ((ProfilePage.EditorState) find(top(), ProfilePage.class).getEditor()).memberViews.size() == 1);
		Steps.back(); // closed
		until(() -> shown() == before);

		ProfilePage.EditorState page = (ProfilePage.EditorState) ((FriendsPanel.FriendsPanelImpl) chat.clanPage.getContent()).profilePage.getEditor(); // the clan's members
		until(() -> page.memberViews.size() == 1); // the member list's frames show the member
		MandatesPresenter.MandatesPresenterImpl row = (MandatesPresenter.MandatesPresenterImpl) ((MandatesPresenter) page.memberViews.get(0)).getHost();
		assertEquals(users.getCurrentUser(), row.selectedMember.getUser());
		assertEquals(Role.OWNER, row.selectedMember.getRole());

		until(() -> row.getMandate() != null); // the member's account loaded: the row shows it
		Steps.tap(row.getDelegate(), ChangeRoleListener.class); // the member's role button
		ClanRoleDialog dialog = (ClanRoleDialog) ((RadioGroup) top()).getCallback();
		app.ui.schedule.ScheduleScreenTest.pick(dialog.roleDropdown, String.valueOf(dialog.roleDropdown.getItemText(1 + Arrays.asList(Role.getValues()).indexOf(Role.ADMIN)))); // the role: Admin
		Steps.type(dialog.titleField, "Chief");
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
