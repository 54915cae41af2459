package app.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ai.runner.ui.GameScreen;
import ai.runner.ui.TurnScreen;
import app.App;
import app.ai.control.AiController;
import app.bundle.download.PackId;
import app.bundle.download.ui.BundleListPresenter;
import app.bundle.download.ui.SelectAction;
import app.bundle.download.ui.ShowBundleDialogAction;
import app.cache.report.CampaignStarter;
import app.cache.report.HotseatSetupScreen;
import app.game.save.GameSession;
import app.ui.control.RadioGroup;
import app.ui.menu2.Button;
import app.ui.schedule.ScheduleScreenTest;
import app.ui.state.ActivationState;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** New game and setup: in the started app's menu, Single Player's Create, the shipped map and its scenario open the setup screen, whose Create starts the game on that world with two hotseat players by the names typed. */
@RunWith(RobolectricTestRunner.class)
public class SetupMenuTest {

    @Test
    public void createStartsTheGameWithTheChosenWorldAndPlayers() throws Exception {
        TurnScreen.menu(); // Single Player
        Steps.tap(Steps.page(), CreateGameAction.class); // Create
        Steps.until(() -> Steps.menu() instanceof NewGameMenu);
        Steps.tap(Steps.page(), BundleListPresenter.RowClick.class); // the shipped map
        Steps.tap(Steps.top(), ShowBundleDialogAction.class); // Play
        Steps.tap(Steps.top(), SelectAction.class); // its scenario
        Steps.until(() -> Steps.menu() instanceof SetupMenu);
        SetupMenu menu = (SetupMenu) Steps.menu();
        Steps.until(() -> Frames.find(Steps.page(), Button.class, b -> b.getListener() instanceof StartGameAction) != null); // its scenario's options
        Button create = Frames.find(Steps.page(), Button.class, b -> b.getListener() instanceof StartGameAction);
        HotseatSetupScreen.Content hotseat = (HotseatSetupScreen.Content) ((StartGameAction) create.getListener()).hotseatPlayers.getScreen();
        ScheduleScreenTest.pick(hotseat.hotseatSpinner, String.valueOf(hotseat.hotseatSpinner.getItemText(1))); // Human Players: 2 - Hotseat
        Steps.retype(hotseat.playerFields[0], "Ann");
        Steps.retype(hotseat.playerFields[1], "Bob");
        Steps.tap(create);

        Steps.until(() -> Steps.stack().top() instanceof GameScreen);
        GameSession session = ((AiController) ((GameScreen) Steps.stack().top()).getGame()).getSettings();
        assertEquals("Islands", session.getState().getTitle()); // the shipped map
        assertEquals(2, session.actorMap.size());
        assertEquals("Ann", session.getSlot(0).getSession().getDescription());
        assertEquals("Bob", session.getSlot(1).getSession().getDescription());
        assertEquals(ActivationState.DISABLED, menu.list.getState());
    }

    @Test
    public void aMapWithoutCampaignShowsAMessageThatCloses() throws Exception {
        Steps.home();
        PackId id = App.get().getMapStore().getEntryAt(0).getPack().getPackId(); // the shipped map: it has no campaign path
        CampaignStarter.startCampaign(App.get(), id, digest -> fail("no campaign to select"));
        Steps.until(() -> Steps.top() instanceof RadioGroup);
        assertTrue(Steps.texts(Steps.top()), Steps.texts(Steps.top()).contains("The selected map does not appear to have a campaign."));
        Steps.tap(Frames.find(Steps.top(), Button.class)); // OK
        Steps.until(() -> Steps.top() == null);
    }
}
