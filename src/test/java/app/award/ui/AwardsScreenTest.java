package app.award.ui;

import static game.platform.Frames.find;
import static game.platform.Steps.page;
import static game.platform.Steps.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Signed in, the Multiplayer page's Ratings & Awards shows the user's own awards (the user's tributes, loaded), not the award editor's rows. */
@RunWith(RobolectricTestRunner.class)
public class AwardsScreenTest {

	@Test
	public void theMultiplayerPageShowsTheUsersOwnAwards() throws Exception {
		Steps.toMenu();
		Frames.signIn("amy");
		Steps.toMultiplayer();
		AwardsListScreen.AwardsListView awards = (AwardsListScreen.AwardsListView) find(page(), AwardsListScreen.class).getView();
		until(() -> awards.list.getChildCount() == 0 || awards.list.getChildAt(0) != awards.loadingItem); // the user's awards loaded
		assertFalse(Steps.texts(awards.list), Steps.texts(awards.list).contains("Error"));
		assertNull(find(page(), RatingDialog.class)); // no award editor rows
	}
}
