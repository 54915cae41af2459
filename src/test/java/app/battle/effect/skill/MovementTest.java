package app.battle.effect.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.ai.control.GameWrapper;
import app.cache.StringMap;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.core.logic.world.save.model.codec.Tile;
import app.game.players.AiLevel;
import app.game.ranking.Goal;
import app.game.save.World;
import app.id.Count;
import app.maps.load.MapInstaller;
import app.maps.load.MapInstallerTest;
import app.model.card.Card;
import app.model.codec.ArmState.ArmDefinition;
import app.model.codec.HostingState.HostConfig;
import app.model.codec.MoveUnit;
import app.model.codec.PositionComponent.PlacementState;
import app.pathfind.AStarPathFinder;
import game.map.hex.Level;
import game.map.hex.TileKind;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MovementTest {

  @Before
  public void start() throws Exception {
    MapInstallerTest.start();
  }

  private static Element army(World world, ElementData kind, int id, Unit owner, int x, int strength) {
    Element army = world.placePiece(Count.of(id), kind, x, 1);
    army.getSize().setOwner(owner);
    army.getStyle().setStrength(strength);
    return army;
  }

  /** In a new game a full army attacks a weak one at war: the fight takes the balance's combat loss, mostly from the weaker, which is destroyed. */
  @Test
  public void theStrongerArmyWinsABattle() {
    World world = new MapInstaller(Goal.createDefault(), AiLevel.DEFAULT).buildMap(MapInstallerTest.scenario(Card.create("Gold", 0))).getState();
    Unit player = world.getUnit(0);
    Unit enemy = world.getUnit(1);
    AttackAction2.applyAttack(world, player, enemy, 0, 0);
    ElementData kind = ElementData.create("Army", "");
    kind.setKey(Count.of(60));
    kind.setPosition(PlacementState.create(Level.UPPER, true, true, true, true, true, false, true));
    kind.setSize(Tile.Detector.create(1, false, false, false));
    kind.setText(MoveUnit.Stats.create(20, Integer.MAX_VALUE, false, false, new StringMap<>(4), null, 1,
        false, false, false, true, false, false, false, false, false, 0, 0, 0, 0, 0));
    kind.setStyle(ArmDefinition.create(100, null, new StringMap<>(4), 1, 0, new StringMap<>(4), 0, null, 0, new StringMap<>(4), 1, null,
        0, new StringMap<>(4), 0, 0, false, 0, 0, 0, 0, 0, 0, 0, false));
    world.content.schemas.add(kind);
    Element strong = army(world, kind, 900, player, 1, 100);
    Element weak = army(world, kind, 901, enemy, 2, 10);
    world.updatePieceVisibility();

    AStarPathFinder pathFinder = new AStarPathFinder();
    pathFinder.configure(new GameWrapper(world), world.getBoard().getWidth(), world.getBoard().getHeight(), world.getBoard().isWrapping());
    Movement attack = Movement.planMovement(player, world, pathFinder, new ArrayList<>(), strong, TileKind.ATTACK_UNIT, null, null, weak);
    assertNotNull(attack);
    assertTrue(attack.getAttackerCost() > 0 && attack.getAttackerCost() < 100); // the strength left after the fight
    assertEquals(0, attack.getDefenderCost());
    attack.serialize(world);
    assertEquals(attack.getAttackerCost(), strong.getStyle().getStrength());
    assertNull(world.getPieceFor(Count.of(901)));
  }

  /** A fort on a tile adds its action points modifier to the move cost there (tenths of a move). */
  @Test
  public void aBorderAddsItsActionPointsToTheMoveCost() {
    World world = new MapInstaller(Goal.createDefault(), AiLevel.DEFAULT).buildMap(MapInstallerTest.scenario(Card.create("Gold", 0))).getState();
    ElementData fort = ElementData.create("Fort", "");
    fort.setKey(Count.of(61));
    fort.setPosition(PlacementState.create(Level.BASE, true, true, true, true, true, false, false));
    fort.setBorder(HostConfig.of(1, new HostConfig.Partition[0], 5, false, 0, 0));
    ElementData walker = ElementData.create("Walker", "");
    walker.setKey(Count.of(62));
    walker.setPosition(PlacementState.create(Level.BASE, true, true, true, true, true, false, true));
    walker.setText(MoveUnit.Stats.create(20, Integer.MAX_VALUE, false, false, new StringMap<>(4), null, 1,
        false, false, false, true, false, false, false, false, false, 0, 0, 0, 0, 0));
    world.content.schemas.add(fort);
    world.content.schemas.add(walker);
    world.placePiece(Count.of(902), fort, 2, 1);
    Element mover = world.placePiece(Count.of(903), walker, 1, 1);

    assertEquals(15, mover.getText().costOn(world, world.getBoard().getTile(2, 1)));
  }
}
