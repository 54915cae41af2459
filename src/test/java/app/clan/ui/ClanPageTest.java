package app.clan.ui;

import static game.platform.Steps.until;
import static org.junit.Assert.assertEquals;

import app.App;
import app.account.status.User;
import app.chat.discussion.ScopeRef;
import app.chat.roster.UserManager;
import app.game.launch.GameLauncher;
import app.login.ClanLogAction;
import app.login.CommunicationPanel;
import app.ui.state.Visibility;
import app.ui.menu2.Button;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Clan jobs from the started app: the messages panel's Clan tab is the clan page. A founder sees
 * the clan's (empty) requests and accepts one, whose user is then listed as a member; a user in
 * no clan gets the clan setup, where a pending request shows its clan and is retracted.
 */
@RunWith(RobolectricTestRunner.class)
public class ClanPageTest {

	@Test
	public void theClanPageShowsNoRequestsAndARequestToJoinIsRetracted() throws Exception {
		Steps.toMenu();
		UserManager users = App.get().getNetwork().getBaseManager();
		String bob = Frames.signUp("bob");
		Frames.signIn("ann");
		User clan = clan();
		CommunicationPanel.CommunicationContent chat = clanTab(Frames.answer(c -> users.findUser(c, bob)));
		ChartScreen.ChartModel requests = (ChartScreen.ChartModel) ((FriendsPanel.FriendsPanelImpl) chat.clanPage.getContent()).chart.getPresenter();
		until(() -> users.getTeamEntry(clan).pageCount() == 1); // the founder loaded
		Frames.frames(2);
		until(() -> ChartScreen.ChartModel.getFeatureHost(requests).getParent() != null); // "no requests"

		Frames.logIn(bob);
		Frames.done(a -> users.join(a, clan, users.getDefaultGroup(), "Let me in")); // as the clan profile's Join asks
		Steps.press(Frames.find(chat.root, Button.class, b -> b.getListener() instanceof ClanLogAction)); // Clan: bob is in no clan
		ClanPage.ClanPageContent page = (ClanPage.ClanPageContent) Frames.find(chat.root, ClanPage.class).getPage();
		until(() -> page.clanListView.getUser() != null); // the pending request shows its clan
		assertEquals(clan, page.clanListView.getUser().getUser());
		Steps.press(Frames.find(page.joinPanel, Button.class, b -> b.getListener() instanceof RetractAction)); // Retract
		until(() -> page.createPanel.getVisibility() == Visibility.VISIBLE); // no request left: join or create
	}

	@Test
	public void aFounderAcceptsARequestAndTheUserIsListedAsAMember() throws Exception {
		Steps.toMenu();
		UserManager users = App.get().getNetwork().getBaseManager();
		String ann = Frames.signIn("ann");
		User clan = clan();
		String bobName = Frames.signIn("bob");
		User bob = users.getCurrentUser();
		Frames.done(a -> users.join(a, clan, users.getDefaultGroup(), "Let me in")); // as the clan profile's Join asks

		Frames.logIn(ann);
		FriendsPanel.FriendsPanelImpl page = (FriendsPanel.FriendsPanelImpl) clanTab(bob).clanPage.getContent();
		ChartScreen.ChartModel requests = (ChartScreen.ChartModel) page.chart.getPresenter();
		until(() -> ChartScreen.ChartModel.getLayout(requests).getChildCount() > 0 && ChartScreen.ChartModel.getLayout(requests).getChildAt(0) instanceof ClanController
				&& ((ClanController.ClanStateImpl) ((ClanController) ChartScreen.ChartModel.getLayout(requests).getChildAt(0)).getRow()).entry != null);
		ClanController.ClanStateImpl request = (ClanController.ClanStateImpl) ((ClanController) ChartScreen.ChartModel.getLayout(requests).getChildAt(0)).getRow();
		assertEquals(bob, request.entry.getUser());
		until(() -> Steps.texts(request.nameButton).contains(bobName)); // the request shows who asks
		Steps.press(request.acceptButton); // Accept

		ProfilePage.EditorState members = (ProfilePage.EditorState) page.profilePage.getEditor();
		until(() -> members.memberViews.size() == 2); // the founder and bob
		until(() -> ChartScreen.ChartModel.getFeatureHost(requests).getParent() != null); // no requests left
	}

	/** The user founds a clan (as the clan page's Create does): the clan. */
	private static User clan() throws Exception {
		UserManager users = App.get().getNetwork().getBaseManager();
		Frames.done(a -> users.joinTeam(a, Frames.name("Knights"), true, users.getCurrentUser()));
		until(() -> users.getClanTeam() != null);
		return users.getClanTeam();
	}

	/** Opens the messages with the user through the user's link, then the Clan tab. */
	private static CommunicationPanel.CommunicationContent clanTab(User other) throws Exception {
		GameLauncher.getInstance().handleLink("mail://" + other.getValue());
		CommunicationPanel.CommunicationContent chat = CommunicationPanel.getInstance().getPanelManager();
		until(() -> chat.key instanceof ScopeRef); // the topic shared with the user is open
		Steps.press(Frames.find(chat.root, Button.class, b -> b.getListener() instanceof ClanLogAction)); // Clan
		return chat;
	}
}
