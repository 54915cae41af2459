package app.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import ai.runner.ui.SceneBase;
import app.ai.control.AiController;
import app.brush.shape.WorldState;
import app.diplomacy.Profile;
import app.diplomacy.Stats;
import app.diplomacy.Unit2;
import app.game.launch.MenuState;
import app.game.launch.StateLoad;
import app.game.ranking.Goal;
import app.game.ranking.SupremacyGoal2;
import app.game.save.GameSession;
import app.game.save.World;
import app.id.Count;
import app.maps.load.MapEntryLoader;
import app.model.card.Card;
import app.nav.ScreenStack;
import app.platform.PlatformApplication;
import app.ui.state.ActivationState;
import com.badlogic.gdx.Gdx;
import game.platform.Frames;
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
}
