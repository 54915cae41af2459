package app.ui.menu;

import static game.platform.Frames.find;
import static game.platform.Steps.press;
import static game.platform.Steps.stack;
import static game.platform.Steps.top;
import static game.platform.Steps.until;
import static org.junit.Assert.assertEquals;

import ai.runner.ui.GameScreen;
import ai.runner.ui.UnitList;
import app.App;
import app.cache.report.GamePanel;
import app.clan.ui.ClanJoinAction;
import app.ui.control.CheckBox;
import app.ui.menu2.Button;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A user's profile (Rankings → the user's row) and its Games...: a "Games" window listing the games that user is in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileGamesTest {

	@Test
	public void aProfilesGamesListThatUsersGames() throws Exception {
		press(OnlineGameJobTest.roomGame("Arena")); // Create: the owner's game
		until(() -> stack().top() instanceof GameScreen);
		Object id = ((GameScreen) stack().top()).getGame().getChatState().getProvider().getPage().id();
		String owner = App.get().getNetwork().getBaseManager().getAccount().getName();
		UnitList nations = ((GameScreen) stack().top()).unitList;
		OnlineGameJobTest.join(nations, 0); // the owner picks the first nation and joins: the game's player
		until(() -> App.get().getNetwork().getBaseManager().getUserId().equals(nations.getOwner(nations.getItem(0))));

		Steps.home(); // another user, on another device
		Frames.signIn("bo");
		RankingsStatisticsTest.open(RankingsClickListener.class);
		RankingsStatisticsTest.profile(owner);
		press(find(top(), Button.class, b -> b.getListener() instanceof ClanJoinAction)); // Games
		until(() -> top() instanceof CheckBox && find(top(), GamePanel.class) != null);
		assertEquals("Games", ((CheckBox) top()).getLabel().toString());
		assertEquals(id, find(top(), GamePanel.class).getGame().id());
	}
}
