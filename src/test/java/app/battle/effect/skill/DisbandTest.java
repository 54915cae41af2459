package app.battle.effect.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.cache.StringMap;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Invention;
import app.diplomacy.Unit;
import app.dispatch.node.RefOnlyMessage;
import app.estate.codec.Army;
import app.estate.codec.Estate;
import app.game.core.logic.world.save.model.codec.Tile;
import app.game.players.AiLevel;
import app.game.ranking.Goal;
import app.game.save.World;
import app.id.Count;
import app.maps.load.MapInstaller;
import app.maps.load.MapInstallerTest;
import app.model.card.Card;
import app.model.codec.GeneratorComponent.GeneratorParams;
import app.model.codec.PositionComponent.PlacementState;
import app.model.codec.ResidentFormatter.TownDefinition;
import game.map.hex.Level;
import game.map.hex.Size;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisbandTest {

  @Before
  public void start() throws Exception {
    MapInstallerTest.start();
  }

  /** Disbanding a settler (TileActionPanel's disband: RefOnlyMessage) hands the residents it carries to the nation's town. */
  @Test
  public void aDisbandedSettlerJoinsTheTown() {
    Card gold = Card.create("Gold", 0);
    World world = new MapInstaller(Goal.createDefault(), AiLevel.DEFAULT).buildMap(MapInstallerTest.scenario(gold)).getState();
    Unit player = world.getUnit(0);
    ElementData town = ElementData.create("Town", "");
    town.setLink(TownDefinition.create(Size.MAX, false, false, new Army[0], gold, 0, 0, 0));
    town.setPosition(PlacementState.create(Level.BASE, true, true, true, true, true, true, false));
    town.setSize(Tile.Detector.create(1, false, false, false));
    town.setKey(Count.of(1));
    ElementData settler = ElementData.create("Settler", "");
    settler.setKey(Count.of(2));
    settler.setPosition(PlacementState.create(Level.UPPER, true, true, true, true, true, false, true));
    settler.setSize(Tile.Detector.create(1, false, false, false));
    settler.setImage(GeneratorParams.create(new StringMap<>(4), 250, 0, false, false, false, false, false, null, 0, 0, 0, null,
        new Invention[0], new Estate[0], null, 0, false, new StringMap<>(4)));
    world.content.schemas.add(town);
    world.content.schemas.add(settler);
    Element city = world.placePiece(Count.of(900), town, 1, 1);
    city.getSize().setOwner(player);
    Element piece = world.placePiece(Count.of(901), settler, 2, 1);
    piece.getSize().setOwner(player);

    RefOnlyMessage disband = RefOnlyMessage.create(world, piece);
    assertNotNull(disband.toView(player, world, null, new ArrayList<>()));
    disband.apply(world);
    assertEquals(750, city.getLink().getPopulation()); // 500 and the settler's 250
    assertNull(world.getPieceFor(Count.of(901)));
  }
}
