package app.chat.discussion.ui;

import static game.platform.Frames.find;
import static game.platform.Steps.shown;
import static game.platform.Steps.stack;
import static game.platform.Steps.top;
import static org.junit.Assert.assertEquals;

import ai.runner.ui.GameScreen;
import app.cache.report.ClanGameStarter;
import app.chat.conversation.WallPostTest;
import app.game.session2.GameSession2;
import app.login.CommunicationPanel;
import app.login.CommunicationPanelTest;
import app.ui.container.Widget;
import app.ui.menu.OnlineGameJobTest;
import app.ui.menu.RankingsClickListener;
import app.ui.menu.RankingsStatisticsTest;
import app.ui.menu2.Button;
import app.ui.schedule.MatchmakingScreenTest;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A game's link posted in a mail discussion shows as a link; tapped, the game's page; its Go to game, the game. */
@RunWith(RobolectricTestRunner.class)
public class MailGameLinkTest {

	@Test
	public void aGameLinkInAMailOpensTheGamesPageWhoseGoToGameOpensTheGame() throws Exception {
		Steps.press(OnlineGameJobTest.roomGame("Arena")); // root's open room, its New Game: Create
		Frames.until(() -> stack().top() instanceof GameScreen);
		GameSession2<?, ?, ?> game = ((GameScreen) stack().top()).getGame();
		String link = game.getChatState().getMatchKey(); // the game's game:// address

		Steps.home(); // another device: bob, then ana, who writes to bob
		String bob = Frames.signIn("bob");
		Frames.signIn("ana");
		RankingsStatisticsTest.open(RankingsClickListener.class);
		RankingsStatisticsTest.profile(bob);
		Steps.press(find(top(), Button.class, b -> Steps.texts(b).contains("Mail..."))); // the messages panel: ana's topic with bob
		CommunicationPanel.CommunicationContent mail = CommunicationPanel.getInstance().getPanelManager();
		Steps.until(() -> CommunicationPanelTest.topicShown(mail)); // so the editor takes the tap
		WallPostTest.send(mail.firstEditor, link); // typed in the mail's editor, then Enter
		Steps.until(() -> find(top(), Widget.class, Steps::closeKey) != null); // sent ("sending..." gone)
		Steps.tap(find(top(), Widget.class, Steps::closeKey)); // the keyboard closed
		int[] at = new int[2];
		Frames.until(() -> find(CommunicationPanel.instance, MessageListView.class, v -> MatchmakingScreenTest.link(v, link, at)) != null); // the post, its link
		Steps.until(() -> shown() == 0);
		Steps.touch(find(CommunicationPanel.instance, MessageListView.class, v -> MatchmakingScreenTest.link(v, link, at)), at[0], at[1]);
		Steps.until(() -> Steps.texts(top()).contains("Go to Game")); // the game's page
		Steps.tap(top(), ClanGameStarter.class); // its Go to game
		Frames.until(() -> stack().top() instanceof GameScreen && ((GameScreen) stack().top()).getGame() != game);
		assertEquals(game.getChatState().getProvider().getPage().id(), ((GameScreen) stack().top()).getGame().getChatState().getProvider().getPage().id());
	}
}
