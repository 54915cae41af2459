package app.award.ui;

import static game.platform.Frames.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.App;
import app.chat.roster.UserManager;
import app.render.task.Action;
import app.GameApp;
import app.game.config.AchievementList;
import app.game.launch.MenuState;
import app.games.status.MultiplayerPage;
import app.games.status.PlayMenu;
import app.map.download.DownloadQueue;
import app.nav.ScreenStack;
import app.platform.PlatformApplication;
import app.scene.menu.MainMenuScene;
import app.view.container.ContainerView;
import app.ui.container.Widget;
import app.ui.control.CheckBox;
import app.ui.control.RadioGroup;
import app.ui.layouts.LayoutFactory;
import app.ui.menu.SinglePlayerPage;
import app.ui.menu2.Button;
import app.ui.menu2.ToggleButton3;
import game.platform.MainActivityTest;
import game.platform.Started;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Award screens job: an award won shows on the Single Player page's achievements (its statistics beside them) and
 * Reset, confirmed, removes it; signed in, the Multiplayer page's Awards... opens the awards dialog and loads its list.
 */
@RunWith(RobolectricTestRunner.class)
public class AchievementsPageTest {

	@Test
	public void anAwardShowsResetRemovesItAndTheAwardsDialogLoads() throws Exception {
		PlatformApplication app = (PlatformApplication) Started.start().getApplicationListener();
		ScreenStack stack = (ScreenStack) app.lifecycle;
		for (long end = System.currentTimeMillis() + 30000; !(stack.top() instanceof MenuState) && System.currentTimeMillis() < end; Thread.sleep(10)) app.render();
		DownloadQueue awards = App.get().getDownloadQueue();
		GameApp.getProfile().getAchievements().addProgress(AchievementList.bridgeAward, 1L); // as the build dialog records a bridge built
		Widget page = MainActivityTest.page(((MainMenuScene) stack.top()).getActionMenu());
		((Button) find(find(page, PlayMenu.class), Button.class)).getListener().onPressChanged(false, true);
		for (int i = 0; i < 20; i++, Thread.sleep(10)) app.render();
		assertTrue(((MenuState) stack.top()).getNextState() instanceof SinglePlayerPage);
		page = MainActivityTest.page(((MainMenuScene) stack.top()).getActionMenu());
		assertNotNull(find(page, StatsScreen.class));
		Widget achievements = find(page, AchievementsPage.class);
		assertNotNull(find(achievements, AwardDetailPresenter.class));

		ContainerView screen = LayoutFactory.getCachedPanel();
		ToggleButton3 reset = (ToggleButton3) find(achievements, ToggleButton3.class);
		reset.listener.onActivate(reset.value);
		RadioGroup confirm = (RadioGroup) screen.items.get(screen.items.size() - 1);
		confirm.itemList.get(0).getListener().onPressChanged(false, true); // Reset
		assertEquals(0, awards.itemBytes(AchievementList.bridgeAward));
		assertNull(find(achievements, AwardDetailPresenter.class));

		// Signed in, the Multiplayer page's Awards... opens the awards dialog, which loads the awards given out.
		UserManager users = App.get().getNetwork().getBaseManager();
		boolean[] signedUp = new boolean[1];
		users.register(new Action() {
			@Override public void onDone() { signedUp[0] = true; }
			@Override public void onError(Exception e) { }
		}, "ada", "secret", "");
		for (long end = System.currentTimeMillis() + 10000; !signedUp[0] && System.currentTimeMillis() < end; Thread.sleep(10)) app.render();
		users.connectWithCredentials(Action.NOOP, "ada", "secret", false, false);
		for (long end = System.currentTimeMillis() + 10000; App.get().getNetwork().getBaseManager().getLoggedInUserSnapshot() == null && System.currentTimeMillis() < end; Thread.sleep(10)) app.render();
		assertNotNull(users.getLoggedInUserSnapshot());
		((MenuState) stack.top()).getNextState().getItem(0).getAction().run(); // back to the tools page
		page = MainActivityTest.page(((MainMenuScene) stack.top()).getActionMenu());
		((Button) find(find(page, MultiplayerPage.class), Button.class)).getListener().onPressChanged(false, true);
		for (int i = 0; i < 20; i++, Thread.sleep(10)) app.render();
		page = MainActivityTest.page(((MainMenuScene) stack.top()).getActionMenu());
		((Button) find(find(page, AwardsPage.class), Button.class)).getListener().onPressChanged(false, true);
		Widget shown = ((CheckBox) screen.items.get(screen.items.size() - 1)).getLayer(); // the awards dialog
		for (long end = System.currentTimeMillis() + 10000; find(shown, AwardController.class) == null && System.currentTimeMillis() < end; Thread.sleep(10)) app.render();
		assertNotNull(find(shown, AwardController.class)); // the list, in place of the header once loaded
	}
}
