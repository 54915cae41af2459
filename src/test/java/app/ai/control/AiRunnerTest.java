package app.ai.control;

import static org.junit.Assert.assertEquals;

import app.account.status.User;
import app.brush.shape.WorldState;
import app.clock.sync.DateFormatter;
import app.diplomacy.Profile;
import app.diplomacy.Stats;
import app.diplomacy.Unit;
import app.diplomacy.Unit2;
import app.game.ranking.Goal;
import app.game.save.World;
import app.id.Count;
import app.journal.wire.EntryList;
import app.model.card.Card;
import app.nav.AppContext;
import app.pathfind.AStarPathFinder;
import app.workspace.Workspace;
import java.lang.reflect.Proxy;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class AiRunnerTest {

  // A host with a clock, not in debug mode and without an app config; nothing else is answered.
  @BeforeClass
  public static void installHost() {
    AppContext.install((Workspace) Proxy.newProxyInstance(Workspace.class.getClassLoader(),
        new Class<?>[] {Workspace.class}, (proxy, method, args) -> {
          switch (method.getName()) {
            case "currentTimeMillis": return System.currentTimeMillis();
            case "monotonicNanos": return System.nanoTime();
            case "isDebug": case "isDebugLogging": return false;
            case "getAppConfig": return null;
            default: throw new UnsupportedOperationException(method.getName());
          }
        }));
  }

  @AfterClass
  public static void removeHost() {
    AppContext.setGame(null);
  }

  /** After the start, the AI plans a turn for each nation it runs and none for the player's. */
  @Test
  public void theAiPlansForItsNationsOnly() throws Exception {
    WorldState content = WorldState.create();
    for (int key = 1; key <= 3; key++) {
      Profile belief = new Profile();
      Profile.setKey(belief, Count.of(key));
      Profile.setMeta(belief, Stats.zero());
      content.beliefs.add(belief);
    }
    content.appendMatter(Card.create("root", 0), null); // every scenario has its root matter
    World world = World.newWorld(null, null, null, null, "source", null, "Title", "Subtitle", content, 5, 4, false);
    // A running game has a goal, which every replayed event refreshes.
    world.scenario = Goal.createDefault();
    Goal.attach(world.scenario, world);
    Unit[] nations = new Unit[3];
    for (int key = 1; key <= 3; key++) {
      Unit2 nation = new Unit2();
      nation.setKey(Count.of(key));
      nations[key - 1] = world.createActor(world.peekUnitId(), nation);
    }
    Updater.assignNation(world, User.create(User.UserType.PEER, 1_600_000_000_000L), nations[0]);
    Updater.startGame(world, DateFormatter.getInstance());

    EntryList plans = AiRunner.runAi(AiRunner.StopFlag.create(), world, new AStarPathFinder(), false, null, null);
    assertEquals(2, plans.size());
    // A finished plan ends with the AI's mind saved into its orders (type 200, the mind's bytes).
    for (Unit ai : new Unit[] {nations[1], nations[2]}) {
      assertEquals(200, plans.findEntry(ai).lastCommand().typeCode());
    }
  }
}
