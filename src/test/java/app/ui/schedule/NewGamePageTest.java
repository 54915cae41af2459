package app.ui.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import app.App;
import app.game.context.GameContext;
import app.glyph.error.RecoverableError;
import app.id.Level;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.WrapperHost;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game-info page lists a level's open matches from the session's pool, and a blank new-game page builds no game. */
@RunWith(RobolectricTestRunner.class)
public class NewGamePageTest {

    @Test
    public void listsALevelsMatchesAndRefusesABlankGame() throws Exception {
        Frames.menu();
        GameContext game = App.get();
        Frames.signIn("ana");
        MapDataLoader loader = new MapDataLoader((MapDataLoader.MapDataLoaderBase) WrapperHost.defaultCache.obtain(MapDataLoader.MapDataLoaderBase.TYPE));
        MapDataLoader.Content info = (MapDataLoader.Content) loader.getHost();
        loader.update(game, Level.of(1), true); // as SponsorScreen's first loader
        MatchListScreen.MatchListView open = (MatchListScreen.MatchListView) info.openList.getCore();
        assertSame(game.getNetwork().getPool().poolCache, MatchListScreen.MatchListView.getSession(open));
        assertEquals(1, MatchListScreen.MatchListView.getMatchCount(open));
        assertEquals(186, info.sessionBox.minHeight);
        assertEquals(Visibility.HIDDEN, info.patronageRow.getVisibility());
        loader.update(game, Level.ZERO, false); // the second loader: the patronage row shows
        assertEquals(2, MatchListScreen.MatchListView.getMatchCount(open));
        assertEquals(62, info.sessionBox.minHeight);
        assertEquals(Visibility.VISIBLE, info.patronageRow.getVisibility());

        NewGamePage page = new NewGamePage((NewGamePage.NewGameFormBase) WrapperHost.defaultCache.obtain(NewGamePage.NewGameFormBase.TYPE));
        assertEquals("n/a", String.valueOf(((NewGamePage.NewGameForm) page.getPageImpl()).timeLabel.getText()));
        try {
            page.buildGame();
            fail("a game was built with no room chosen");
        } catch (RecoverableError refused) {
        }
    }
}
