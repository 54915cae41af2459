package app.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import ai.runner.ui.SceneBase;
import app.App;
import app.ai.control.AiController;
import app.brush.shape.Scenario2;
import app.brush.shape.WorldState;
import app.cache.report.GameSettingsView;
import app.diplomacy.Item;
import app.diplomacy.Profile;
import app.diplomacy.Stats;
import app.diplomacy.Unit2;
import app.event.plan.SavedGame;
import app.event.plan.SheetSpecOption;
import app.game.launch.MenuState;
import app.game.launch.StateLoad;
import app.game.ranking.Goal;
import app.game.ranking.SupremacyGoal2;
import app.game.save.GameSession;
import app.game.save.World;
import app.id.Count;
import app.id.IdList;
import app.id.Uid;
import app.maps.load.MapEntryLoader;
import app.maps.load.MapInstallerTest;
import app.model.card.Card;
import app.nav.ScreenStack;
import app.platform.PlatformApplication;
import app.ui.menu2.Button;
import app.ui.state.ActivationState;
import com.badlogic.gdx.Gdx;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2 (new game and setup): in the started app's menu, Create on the setup screen starts the game with the chosen world and one player a chosen name. */
@RunWith(RobolectricTestRunner.class)
public class SetupMenuTest {

    @Test
    public void createStartsTheGameWithTheChosenWorldAndPlayers() throws Exception {
        MenuState state = Frames.menu();
        ScreenStack stack = (ScreenStack) ((PlatformApplication) Gdx.app.getApplicationListener()).lifecycle;
        WorldState content = WorldState.create();
        for (int key = 1; key <= 3; key++) {
            Profile belief = new Profile();
            Profile.setKey(belief, Count.of(key));
            Profile.setMeta(belief, Stats.zero());
            content.beliefs.add(belief);
        }
        content.appendMatter(Card.create("root", 0), null); // every scenario has its root matter
        World world = World.newWorld(null, null, null, null, "source", null, "Title", "Subtitle", content, 5, 4, false);
        world.scenario = new SupremacyGoal2();
        Goal.attach(world.scenario, world);
        for (int key = 1; key <= 3; key++) {
            Unit2 nation = new Unit2();
            nation.setKey(Count.of(key));
            world.createActor(world.peekUnitId(), nation);
        }
        world.getRuleFlags().setAllowPeace(false); // chosen: no commando units
        WorldState settings = WorldState.create(); // the setup screen's map settings
        SetupMenu menu = new SetupMenu(new SetupMenu.SetupMenuFactory(new NewGameMenu.NewGameMenuFactory(null), settings, null, (Count) null));
        menu.list = new GameSetupScreen(null, settings, null);
        state.getNextState().navigate(menu); // as the new game list's ScenarioListener opens it
        assertSame(menu, state.getNextState());

        // What the Create button hands on: the world, its title, no AI, two human players by name
        new GameSetupListener(menu).onGameCreated(settings, world, "Title", "Subtitle", 0, new String[] {"Ann", "Bob"}, null, null, null);

        Frames.until(() -> stack.top() instanceof SceneBase);
        AiController game = (AiController) ((MapEntryLoader) StateLoad.getCache((SceneBase) stack.top())).mapInfo;
        GameSession session = game.getSettings();
        assertSame(world, session.getState());
        assertEquals(2, session.actorMap.size());
        assertEquals(ActivationState.DISABLED, menu.list.getState());
    }

    /** Create on an event's setup page saves the map as a template sized as the map: its two playable nations, no teams. */
    @Test
    public void aTemplateCreatedFromAMapHasItsPlayers() throws Exception {
        MenuState state = Frames.menu();
        Frames.signIn("ana");
        SheetSpecOption option = new SheetSpecOption(new Uid(System.nanoTime(), 1L));
        Scenario2 map = MapInstallerTest.scenario();
        map.getStory().scenario = new SupremacyGoal2(); // the map's own objective
        Goal.attach(map.getStory().scenario, map.getStory());
        map.getStory().setLabelKey(Frames.name("Islands ")); // the name the template is saved under
        map.getStory().content.appendLeague(new Item(), null); // a coalition the nations may form a team of (none does)
        SetupPage page = new SetupPage(null, option, WorldState.create(), null, map);
        state.getNextState().navigate(page); // as the schedule's Setup option opens it
        Frames.until(() -> page.controller.listener != null);

        Button create = Frames.find(page.controller, Button.class, b -> b.getListener() instanceof StartGameAction);
        GameSettingsView times = ((StartGameAction) create.getListener()).settingsValidator;
        ((GameSettingsView.SettingsEditor) times.getHost()).timePerTurnSelector.selectItem(1); // Time per Turn: the first time offered
        Steps.press(create);
        SavedGame saved = null;
        for (int tries = 0; saved == null && tries < 100; tries++) { // the pool lists it once saved
            IdList<SavedGame, SheetSpecOption> listed = Frames.answer(c -> App.get().getNetwork().getPool().fetchSavedGames(c, 0, Long.MAX_VALUE));
            for (int i = 0; i < listed.size(); i++) {
                saved = option.equals(listed.get(i).id()) ? listed.get(i) : saved;
            }
        }
        Frames.done(a -> App.get().getNetwork().getPool().removePage(a, option)); // removed again: the stand-in keeps it for the run's other tests
        assertEquals(2L, saved.getDetails().getCreatedAt()); // the players the event pages show and size a match by
        assertNull(saved.getDetails().getEndedAt());
    }
}
