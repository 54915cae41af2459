package app.award.ui;

import static game.platform.Frames.find;
import static game.platform.Steps.page;
import static game.platform.Steps.until;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.ui.menu.AdminMenuJobTest;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Multiplayer page's Ratings & Awards shows the signed-in user's own awards: an award root
 * saved in Award Setup, which the server's operator gave the user (the stand-in's setting), shows
 * as the user's row, not as the award editor's rows.
 */
@RunWith(RobolectricTestRunner.class)
public class AwardsScreenTest {

	@Test
	public void theMultiplayerPageShowsTheUsersOwnAwards() throws Exception {
		AdminMenuJobTest.toAdminMenu();
		String award = AdminMenuJobTest.addAward(); // root saves an award
		Steps.toMenu(); // amy, on another device
		String amy = Frames.signIn("amy");
		System.setProperty("standin.server.tributes", amy + ":" + award); // the operator gives it to amy
		Steps.toMultiplayer();
		AwardsListScreen.AwardsListView awards = (AwardsListScreen.AwardsListView) find(page(), AwardsListScreen.class).getView();
		until(() -> find(awards.list, AwardProgressPresenter.class) != null); // amy's awards loaded
		assertTrue(Steps.texts(awards.list), Steps.texts(awards.list).contains(award));
		assertNull(find(page(), RatingDialog.class)); // no award editor rows
	}
}
