package app.model.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ai.control.Updater;
import app.brush.shape.Scenario2;
import app.civ.Element;
import app.civ.ElementData;
import app.clock.sync.DateFormatter;
import app.estate.codec.Army;
import app.game.core.logic.world.save.model.codec.Tile;
import app.game.players.AiLevel;
import app.game.ranking.Goal;
import app.game.save.World;
import app.id.Count;
import app.journal.wire.EntryList;
import app.maps.load.MapInstaller;
import app.maps.load.MapInstallerTest;
import app.model.card.Card;
import app.model.codec.PositionComponent.PlacementState;
import app.model.codec.ResidentFormatter.TownDefinition;
import app.pathfind.AStarPathFinder;
import game.map.hex.Level;
import game.map.hex.Size;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResidentFormatterTest {

  @Before
  public void start() throws Exception {
    MapInstallerTest.start();
  }

  /** The player's city of a new game grows every turn, by the balance's count. */
  @Test
  public void aCitysPopulationGrowsOverTurns() {
    Card gold = Card.create("Gold", 0);
    Scenario2 scenario = MapInstallerTest.scenario(gold);
    scenario.getStory().getRuleFlags().setEnforceAll(Boolean.FALSE); // no random offers or events
    scenario.getStory().getRuleFlags().setEnforceTreaties(Boolean.FALSE);
    World world = new MapInstaller(Goal.createDefault(), AiLevel.DEFAULT).buildMap(scenario).getState();
    // The pack's town kind, placed for the player.
    ElementData town = ElementData.create("Town", "");
    town.setLink(TownDefinition.create(Size.MAX, false, false, new Army[0], gold, 0, 0, 0));
    town.setPosition(PlacementState.create(Level.BASE, true, true, true, true, true, true, false));
    town.setSize(Tile.Detector.create(1, false, false, false));
    town.setKey(Count.of(1));
    world.content.schemas.add(town);
    Element city = world.placePiece(Count.of(900), town, 1, 1);
    city.getSize().setOwner(world.getUnit(0));
    int before = city.getLink().getPopulation();
    assertEquals(500, before); // the least a town holds

    long start = world.getClock().getSide().getMillis();
    for (int day = 1; day <= 3; day++) {
      world = Updater.computeUpdate(false, world, new DateFormatter(start + day * 86_400_000L), new EntryList(0),
          new AStarPathFinder(), new ArrayList<>(), null);
      world.applyPendingEvents();
      int now = world.getPieceFor(Count.of(900)).getLink().getPopulation();
      assertTrue(now > before);
      assertTrue(day > 1 || now == 600); // a small town grows by the balance's count, 100 a turn
      before = now;
    }
  }
}
