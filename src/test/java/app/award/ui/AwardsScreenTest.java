package app.award.ui;

import static game.platform.Frames.find;
import static game.platform.Steps.page;
import static game.platform.Steps.press;
import static game.platform.Steps.texts;
import static game.platform.Steps.top;
import static game.platform.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.layout.wrap.WeightedLinearLayout;
import app.ui.container.Component;
import app.ui.menu.AdminMenuJobTest;
import app.ui.menu.RankingsStatisticsTest;
import app.ui.menu2.Button;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Root gives an award (saved in Award Setup) to a user through the user's User Administration
 * (Awards...: Give, twice); the Multiplayer page's Ratings & Awards shows it to that user with its
 * count; root's Remove takes it away again.
 */
@RunWith(RobolectricTestRunner.class)
public class AwardsScreenTest {

	@Test
	public void rootGivesAnAwardThatTheUserSeesWithItsCountThenRemovesIt() throws Exception {
		AdminMenuJobTest.toAdminMenu();
		String award = AdminMenuJobTest.addAward(); // root saves an award
		Steps.toMenu();
		String amy = Frames.signUp("amy");
		adjust(amy, award, "Give", 2);
		assertEquals("2", String.valueOf(((AwardProgressPresenter.AwardProgressPresenterImpl) awards(amy, award).getDelegate()).countLabel.getText()));
		adjust(amy, award, "Remove", 1);
		assertNull(awards(amy, award));
	}

	/** Root, on another device, opens the user's User Administration and its Awards...; presses the award's button (Give or Remove) as often as asked. */
	static void adjust(String user, String award, String action, int times) throws Exception {
		Steps.toMenu();
		RankingsStatisticsTest.admin(user);
		press(find(top(), Button.class, b -> texts(b).contains("Awards...")));
		until(() -> find(top(), WeightedLinearLayout.class, r -> r.getChildCount() == 3 && texts(r.getChildAt(0)).contains(award)) != null);
		Component form = top();
		for (int i = 0; i < times; i++) {
			press(find(find(form, WeightedLinearLayout.class, r -> r.getChildCount() == 3 && texts(r.getChildAt(0)).contains(award)), Button.class, b -> texts(b).contains(action)));
			until(() -> top() == form); // done: its progress closed
		}
	}

	/** The user signs in on another device: the Multiplayer page's Ratings & Awards, once loaded; the award's row there, or null. */
	static AwardProgressPresenter awards(String user, String award) throws Exception {
		Steps.toMenu();
		Frames.logIn(user);
		Steps.toMultiplayer();
		AwardsListScreen.AwardsListView awards = (AwardsListScreen.AwardsListView) find(page(), AwardsListScreen.class).getView();
		until(() -> !texts(awards.list).contains("loading"));
		return find(awards.list, AwardProgressPresenter.class, p -> texts(p).contains(award));
	}
}
