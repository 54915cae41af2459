package app.clan.ui;

import static game.platform.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.App;
import app.account.status.Account;
import app.account.status.User;
import app.chat.roster.UserManager;
import app.clock.sync.DateFormatter;
import app.game.launch.GameLauncher;
import app.layout.wrap.GuiGroup.ChildOrder.OrderResult;
import app.login.ClanLogAction;
import app.login.CommunicationPanel;
import app.login.CommunicationPanelTest;
import app.ui.control.RadioGroup;
import app.ui.dialog2.FindActionListener;
import app.ui.menu2.SinglelineTextField;
import app.ui.container.Widget;
import app.ui.state.Visibility;
import app.ui.menu2.Button;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Clan jobs from the started app: the messages panel's Clan tab is the clan page. A user in no
 * clan gets the clan setup: its Create founds a clan, whose founder sees the clan's (empty)
 * requests and accepts one, whose user is then listed as a member; its Join a Clan finds a clan
 * by name (a name no clan has, or a user's, is not found and sends nothing) and asks to join, and the pending request shows its
 * clan and is retracted.
 */
@RunWith(RobolectricTestRunner.class)
public class ClanPageTest {

	@Test
	public void theClanPageShowsNoRequestsAndARequestToJoinIsRetracted() throws Exception {
		Steps.toMenu();
		UserManager users = App.get().getNetwork().getBaseManager();
		String bob = Frames.signUp("bob");
		String ann = Frames.signIn("ann");
		CommunicationPanel.CommunicationContent chat = clanTab(Frames.answer(c -> users.findUser(c, bob)));
		String knights = create(chat);
		User clan = users.getClanTeam();
		ChartScreen.ChartModel requests = (ChartScreen.ChartModel) ((FriendsPanel.FriendsPanelImpl) chat.clanPage.getContent()).chart.getPresenter();
		until(() -> users.getTeamEntry(clan).pageCount() == 1); // the founder loaded
		Frames.frames(2);
		assertTrue(app.font.shader.DirectGL.context.hasRoom()); // the member list's prompt drew within its place: every transform pushed was popped
		until(() -> ChartScreen.ChartModel.getFeatureHost(requests).getParent() != null); // "no requests"

		Frames.logIn(bob);
		Steps.press(Frames.find(chat.root, Button.class, b -> b.getListener() instanceof ClanLogAction)); // Clan: bob is in no clan
		ClanPage.ClanPageContent page = (ClanPage.ClanPageContent) Frames.find(chat.root, ClanPage.class).getPage();
		find(page, Frames.name("Nobody")); // Join a Clan: Find a name no one has: not found, no request
		notFound();
		find(page, ann); // a user's name: no clan's, not found either
		notFound();
		assertNull(page.clanListView.getUser());
		find(page, knights); // then the clan's name: the request to join it
		until(() -> page.clanListView.getUser() != null); // the pending request shows its clan
		assertEquals(clan, page.clanListView.getUser().getUser());
		Steps.press(Frames.find(page.joinPanel, Button.class, b -> b.getListener() instanceof RetractAction)); // Retract
		until(() -> page.createPanel.getVisibility() == Visibility.VISIBLE); // no request left: join or create
	}

	@Test
	public void aFounderAcceptsARequestAndTheUserIsListedAsAMember() throws Exception {
		Steps.toMenu();
		UserManager users = App.get().getNetwork().getBaseManager();
		String bobName = Frames.signIn("bob");
		User bob = users.getCurrentUser();
		String ann = Frames.signIn("ann");
		CommunicationPanel.CommunicationContent chat = clanTab(bob);
		String knights = create(chat);

		Frames.logIn(bobName);
		Steps.press(Frames.find(chat.root, Button.class, b -> b.getListener() instanceof ClanLogAction)); // Clan: bob is in no clan
		find((ClanPage.ClanPageContent) Frames.find(chat.root, ClanPage.class).getPage(), knights); // Join a Clan: Find the clan: bob asks to join
		until(() -> ((ClanPage.ClanPageContent) Frames.find(chat.root, ClanPage.class).getPage()).clanListView.getUser() != null); // the request sent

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
		Widget a = members.memberViews.get(0), b = members.memberViews.get(1);
		until(() -> ((MandatesPresenter) a).getMandate() != null && ((MandatesPresenter) b).getMandate() != null); // both members' accounts loaded
		Account.setSecondaryHandle(((MandatesPresenter) a).getMandate(), new DateFormatter(2000L)); // their handles, as a server that sends them gives them (this one sends none)
		Account.setSecondaryHandle(((MandatesPresenter) b).getMandate(), new DateFormatter(1000L));
		assertEquals(OrderResult.EQUAL, members.memberOrder.compareOrder(a, a)); // the member order: a row against itself is equal
		assertEquals(OrderResult.B_BEFORE_A, members.memberOrder.compareOrder(a, b)); // the earlier handle first
		assertEquals(OrderResult.A_BEFORE_B, members.memberOrder.compareOrder(b, a)); // and the other way round, the other answer
	}

	@Test
	public void aClanNameUnderFourCharactersIsRefused() throws Exception {
		Steps.toMenu();
		String bob = Frames.signUp("bob");
		Frames.signIn("ann");
		ClanPage.ClanPageContent page = (ClanPage.ClanPageContent) Frames.find(clanTab(Frames.answer(c -> App.get().getNetwork().getBaseManager().findUser(c, bob))).root, ClanPage.class).getPage();
		until(() -> page.createPanel.getVisibility() == Visibility.VISIBLE);
		Button create = Frames.find(page.createPanel, Button.class, b -> b.getListener() instanceof CreateClanTask);
		Steps.type(((CreateClanTask) create.getListener()).nameField, "Kni");
		Steps.press(create); // Create: the server refuses the name, the tab shows why
		until(() -> Steps.texts(Steps.top()).contains("4 or more characters"));
		assertNull(App.get().getNetwork().getBaseManager().getClanTeam());
	}

	/** The Clan tab of a user in no clan: Create a Clan, a new name typed and Create pressed; the clan's name, once the user founded it. */
	public static String create(CommunicationPanel.CommunicationContent chat) throws Exception {
		ClanPage.ClanPageContent page = (ClanPage.ClanPageContent) Frames.find(chat.root, ClanPage.class).getPage();
		until(() -> page.createPanel.getVisibility() == Visibility.VISIBLE);
		Button create = Frames.find(page.createPanel, Button.class, b -> b.getListener() instanceof CreateClanTask);
		String name = Frames.name("Knights");
		Steps.type(((CreateClanTask) create.getListener()).nameField, name);
		Steps.press(create);
		until(() -> App.get().getNetwork().getBaseManager().getClanTeam() != null);
		return name;
	}

	/** The Clan tab's Join a Clan: the name typed in its search bar (in place of the last search) and Find pressed. */
	private static void find(ClanPage.ClanPageContent page, String name) throws Exception {
		until(() -> page.createPanel.getVisibility() == Visibility.VISIBLE);
		Steps.retype(Frames.find(page.joinButton, SinglelineTextField.class), name);
		Steps.press(Frames.find(page.joinButton, Button.class, b -> b.getListener() instanceof FindActionListener));
	}

	/** The notice that no clan has the name, shown; its OK closes it. */
	private static void notFound() throws Exception {
		until(() -> Steps.texts(Steps.top()).contains("no teams"));
		Steps.press(((RadioGroup) Steps.top()).itemList.get(0));
	}

	/** Opens the messages with the user through the user's link, then the Clan tab. */
	public static CommunicationPanel.CommunicationContent clanTab(User other) throws Exception {
		GameLauncher.getInstance().handleLink("mail://" + other.getValue()); // the user's mail link, which the program shows nowhere (only AccountCheckAction's crew address)
		CommunicationPanel.CommunicationContent chat = CommunicationPanel.getInstance().getPanelManager();
		until(() -> CommunicationPanelTest.topicShown(chat)); // the topic shared with the user
		Steps.press(Frames.find(chat.root, Button.class, b -> b.getListener() instanceof ClanLogAction)); // Clan
		return chat;
	}
}
