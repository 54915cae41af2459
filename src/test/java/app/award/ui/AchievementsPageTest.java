package app.award.ui;

import static game.platform.Frames.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.App;
import app.GameApp;
import app.game.config.AchievementList;
import app.games.status.PlayMenu;
import app.map.download.DownloadQueue;
import app.ui.container.Widget;
import app.ui.control.RadioGroup;
import app.ui.menu.SinglePlayerPage;
import app.ui.menu2.Button;
import app.ui.menu2.ToggleButton3;
import game.platform.Steps;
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
		Steps.home();
		DownloadQueue awards = App.get().getDownloadQueue();
		GameApp.getProfile().getAchievements().addProgress(AchievementList.bridgeAward, 1L); // as the build dialog records a bridge built
		Steps.press(find(find(Steps.page(), PlayMenu.class), Button.class)); // Single Player
		Steps.until(() -> Steps.menu() instanceof SinglePlayerPage);
		Widget page = Steps.page();
		assertNotNull(find(page, StatsScreen.class));
		Widget achievements = find(page, AchievementsPage.class);
		assertNotNull(find(achievements, AwardDetailPresenter.class));

		Steps.tap(find(achievements, ToggleButton3.class)); // Reset
		Steps.until(() -> Steps.top() instanceof RadioGroup);
		Steps.press(((RadioGroup) Steps.top()).itemList.get(0)); // Reset, confirmed
		Steps.until(() -> Steps.top() == null);
		assertEquals(0, awards.itemBytes(AchievementList.bridgeAward));
		assertNull(find(achievements, AwardDetailPresenter.class));
	}
}
