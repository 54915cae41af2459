package app.award.ui;

import static game.platform.Frames.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.App;
import app.GameApp;
import app.game.config.AchievementList;
import app.game.launch.MenuState;
import app.games.status.PlayMenu;
import app.map.download.DownloadQueue;
import app.nav.ScreenStack;
import app.platform.PlatformApplication;
import app.scene.menu.MainMenuScene;
import app.view.container.ContainerView;
import app.ui.container.Widget;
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
 * Reset, confirmed, removes it (the Multiplayer page's Ratings & Awards are AwardsScreenTest's).
 */
@RunWith(RobolectricTestRunner.class)
public class AchievementsPageTest {

	@Test
	public void anAwardShowsAndResetRemovesIt() throws Exception {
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
	}
}
