package app.ui.menu;

import static game.platform.Frames.find;
import static game.platform.Steps.menu;
import static game.platform.Steps.page;
import static game.platform.Steps.texts;
import static game.platform.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.clan.ranking.ui.ButtonActionListener;
import app.clan.ranking.ui.RankingViewController;
import app.clan.ui.StatisticsScreen;
import app.client.core.feature.account.admin.ui.ClanMemberEditor;
import app.client.core.feature.account.admin.ui.SaveButtonListener;
import app.game.launch.MenuScreen;
import app.login.CommunicationPanel;
import app.login.CommunicationPanelTest;
import app.ui.control.ListMenu;
import app.ui.control.RadioGroup;
import app.ui.menu2.Button;
import app.ui.menu2.ToggleButton3;
import android.provider.Settings;
import game.platform.Frames;
import game.platform.Steps;
import java.util.regex.Matcher;
import store.inventory.CoinPricing;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Multiplayer → Rankings and Statistics from the started app, signed in: the rankings list the users
 * signed up, the statistics count them (signed in in the past day, registered); a user's profile opened
 * from the rankings loads (a rating's button opens its history), again after the messages panel (its Mail...) was opened and closed by Back (the Rankings shown again); for root,
 * its Admin... opens User Administration, whose Update saves the user's quote, a translation ban and an admin comment (typed into its field), Inspect... shows the user's logins from each device, linking the accounts that share one (a link
 * opens that account's profile), and Balances... the user's balances.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingsStatisticsTest {

	@Test
	public void theRankingsListTheUsersSignedUp() throws Exception {
		Steps.home();
		String bo = Frames.signUp("bo");
		String ana = Frames.signIn("ana");
		open(RankingsClickListener.class);
		until(() -> find(page(), RankingViewController.class) != null); // no "Error loading rankings."
		String rows = texts(page());
		assertTrue(rows, rows.contains(ana) && rows.contains(bo));
	}

	@Test
	public void theStatisticsCountTheUsers() throws Exception {
		Steps.home();
		Frames.signIn("ana");
		long[] before = statistics();
		Frames.signUp("bo"); // another user signs up (and is signed in there)
		Steps.item(0); // back to Multiplayer
		long[] after = statistics();
		assertEquals(before[0] + 1, after[0]);
		assertEquals(before[1] + 1, after[1]);
	}

	@Test
	public void aProfileFromTheRankingsLoadsAgainAfterTheMessagesPanel() throws Exception {
		Steps.home();
		String bo = Frames.signUp("bo");
		Frames.signIn("ana");
		open(RankingsClickListener.class);
		profile(bo);
		Steps.press(find(Steps.top(), Button.class, b -> texts(b).contains("Mail..."))); // the messages panel, with bo's topic
		until(() -> CommunicationPanel.instance != null && CommunicationPanelTest.topicShown(CommunicationPanel.instance.getPanelManager())); // so Back comes to the panel
		Steps.back(); // closed: the Rankings again
		until(() -> Steps.shown() == 0 && menu() instanceof RankingsMenu && page().getRoot() != null);
		profile(bo); // bo's profile loads again (not "loading...")
	}

	@Test
	public void aRatingButtonOfAProfileFromTheRankingsLoadsItsHistory() throws Exception {
		Steps.home();
		String bo = Frames.signUp("bo");
		Frames.signIn("ana");
		open(RankingsClickListener.class);
		profile(bo);
		until(() -> find(Steps.top(), ToggleButton3.class, b -> b.listener instanceof ButtonActionListener) != null);
		Steps.tap(find(Steps.top(), ToggleButton3.class, b -> b.listener instanceof ButtonActionListener)); // the profile's first rating
		until(() -> Steps.top() instanceof ListMenu && texts(Steps.top()).contains("Rating: \n")); // its history over the profile
	}

	@Test
	public void anAdministratorUpdatesAUsersQuote() throws Exception {
		Steps.home();
		String bo = Frames.signUp("bo");
		ClanMemberEditor.EditorPanel editor = admin(bo);
		Steps.type(editor.quoteField, "Plays fair");
		boolean banned = !editor.translateToggle.isChecked();
		Steps.tap(editor.translateToggle); // Translate Web: Banned, turned over
		Steps.tap(((RadioGroup) Steps.top()).itemList.get(0)); // Update: saved, the form closed, and bo's profile, as root sees it, in the old one's place
		until(() -> Steps.shown() == 1 && texts(Steps.top()).contains("Username: \n" + bo + "\n") && texts(Steps.top()).contains("Quote: \nPlays fair") && texts(Steps.top()).contains("Mail..."));
		Steps.press(find(Steps.top(), Button.class, b -> texts(b).contains("Admin...")));
		until(() -> Steps.top() instanceof RadioGroup && ((RadioGroup) Steps.top()).getCallback() instanceof SaveButtonListener);
		assertEquals(banned, ((SaveButtonListener) ((RadioGroup) Steps.top()).getCallback()).panel.translateToggle.isChecked()); // the ban kept
	}

	@Test
	public void anAdministratorKeepsAnAdminComment() throws Exception {
		Steps.home();
		String bo = Frames.signUp("bo");
		Steps.type(admin(bo).adminComment, "Warned once");
		Steps.tap(((RadioGroup) Steps.top()).itemList.get(0)); // Update: saved, and bo's profile in the form's place
		until(() -> Steps.shown() == 1 && texts(Steps.top()).contains("Mail..."));
		Steps.press(find(Steps.top(), Button.class, b -> texts(b).contains("Admin...")));
		until(() -> Steps.top() instanceof RadioGroup && ((RadioGroup) Steps.top()).getCallback() instanceof SaveButtonListener);
		assertEquals("Warned once", ((SaveButtonListener) ((RadioGroup) Steps.top()).getCallback()).panel.adminComment.getTextValue()); // the comment kept
	}

	@Test
	public void anAdministratorSeesAUsersBalances() throws Exception {
		Steps.home();
		String bo = Frames.signUp("bo");
		admin(bo);
		Steps.press(find(Steps.top(), Button.class, b -> texts(b).contains("Balances...")));
		until(() -> texts(Steps.top()).startsWith("Balances"));
		assertTrue(texts(Steps.top()), texts(Steps.top()).contains("Amount: " + CoinPricing.getStartingCoins(CoinPricing.createDefaults()))); // a new account's coins
	}

	@Test
	public void anAdministratorInspectsAUserWhoLoggedInFromTwoDevices() throws Exception {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, Frames.name("phone")); // bo's phone, no other test's
		Steps.home();
		String cy = Frames.signIn("cy"); // another account, on the phone bo signs in on next
		String bo = Frames.signIn("bo");
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "tablet"); // bo's other device
		Steps.home();
		Frames.logIn(bo);
		admin(bo);
		Steps.press(find(Steps.top(), Button.class, b -> texts(b).contains("Inspect...")));
		until(() -> texts(Steps.top()).contains(" by \n" + cy)); // the logins, and the accounts on the same devices and networks, linked
		String shown = texts(Steps.top());
		assertEquals(shown, 2, shown.split("ID \\(device\\)").length - 1); // bo's two logins
		assertTrue(shown, shown.contains("ID (device): \ntablet:")); // one of them from the tablet
		Steps.tap(find(Steps.top(), ToggleButton3.class, link -> texts(link).contains(cy))); // the link of cy's login on bo's phone
		until(() -> texts(Steps.top()).contains("Username: \n" + cy)); // cy's profile
	}

	/** Signed in as root (the operator's setting names it), the user's profile from the Rankings, then its Admin...: User Administration, once shown. */
	public static ClanMemberEditor.EditorPanel admin(String user) throws Exception {
		String root = Frames.signUp("root");
		System.setProperty("standin.server.roots", root);
		Frames.logIn(root);
		open(RankingsClickListener.class);
		profile(user);
		Steps.press(find(Steps.top(), Button.class, b -> texts(b).contains("Admin...")));
		until(() -> Steps.top() instanceof RadioGroup && ((RadioGroup) Steps.top()).getCallback() instanceof SaveButtonListener);
		assertTrue(texts(Steps.top()), texts(Steps.top()).contains(user)); // the user's account in the editor
		return ((SaveButtonListener) ((RadioGroup) Steps.top()).getCallback()).panel;
	}

	/** The Rankings' row of the user, pressed: the user's profile, once loaded. */
	public static void profile(String user) throws Exception {
		until(() -> find(page(), RankingViewController.class, r -> texts(r).contains(user)) != null);
		Steps.press(find(find(page(), RankingViewController.class, r -> texts(r).contains(user)), Button.class, b -> b.getListener() instanceof RankingViewController.RowClick));
		until(() -> texts(Steps.top()).contains("Username: \n" + user));
	}

	/** Multiplayer → Statistics: the users signed in in the past 24 hours and the accounts registered, as the page says them. */
	static long[] statistics() throws Exception {
		open(StatisticsClickListener.class);
		until(() -> find(page(), StatisticsScreen.class) != null); // no "Error loading statistics."
		Matcher said = Pattern.compile("(\\d+)\\D*unique users.*?(\\d+)\\D*accounts have been registered", Pattern.DOTALL).matcher(texts(page()));
		assertTrue(texts(page()), said.find());
		return new long[] {Long.parseLong(said.group(1)), Long.parseLong(said.group(2))};
	}

	/** Opens Multiplayer (from the top-level menu) and runs its menu item of the action's type. */
	public static void open(Class<?> action) throws Exception {
		if (!(menu() instanceof MultiplayerMenu)) {
			Steps.toMultiplayer();
		}
		MenuScreen multiplayer = menu();
		for (int i = 0; i < multiplayer.getItemCount(); i++) {
			if (action.isInstance(multiplayer.getItem(i).getAction())) {
				Steps.item(i); // its side list's item
			}
		}
		until(() -> menu() != multiplayer);
	}
}
