package app.pathfind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.model.codec.PositionComponent.PlacementState;
import game.map.hex.HexCoordinate;
import game.map.hex.Level;
import org.junit.Test;

public class AStarPathFinderTest {

  /** A 6x5 map with a wall (another layer) down column 2, open only at row 4; each step costs 10. */
  private static final class WallRules implements MoveRules<Element, ElementData, Unit> {
    boolean gapOpen = true;

    boolean wall(int x, int y) { return x == 2 && !(gapOpen && y == 4); }
    public boolean canEnter(ElementData d, Unit u, int x, int y) { return !wall(x, y); }
    public int pointCost(ElementData d, Unit u, int x, int y) { return 10; }
    public boolean isWalkable(Element e, int x, int y) { return !wall(x, y); }
    public boolean canPass(Element e, int x, int y) { return !wall(x, y); }
    public boolean canStop(Element e, int x, int y) { return true; }
    public int edgeCost(int x1, int y1, int x2, int y2) { return HexCoordinate.distance(x1, y1, x2, y2) * 10; }
    public int stepCost(Element e, int x, int y) { return 10; }
    public int layerOf(int x, int y, boolean under) { return wall(x, y) ? 1 : 0; }
  }

  @Test
  public void routeGoesRoundTheWallAndStopsWhenItCloses() {
    WallRules rules = new WallRules();
    AStarPathFinder finder = new AStarPathFinder();
    finder.configure(rules, 6, 5, false);
    ElementData scout = ElementData.create("scout", "");
    PlacementState placement = new PlacementState();
    placement.layer = Level.BASE;
    scout.setPosition(placement);

    PathFinder.Path path = finder.findRouteFor(scout, null, 0, 0, 4, 0, Integer.MAX_VALUE);
    assertEquals(0, path.get(0).getX());
    assertEquals(0, path.get(0).getY());
    PathFinder.Point last = path.get(path.size() - 1);
    assertEquals(4, last.getX());
    assertEquals(0, last.getY());
    for (int i = 1; i < path.size(); i++) {
      PathFinder.Point a = path.get(i - 1);
      PathFinder.Point b = path.get(i);
      assertEquals(1, HexCoordinate.distance(a.getX(), a.getY(), b.getX(), b.getY()));
      assertNotEquals(true, rules.wall(b.getX(), b.getY()));
    }
    assertEquals((path.size() - 1) * 10, finder.pathCost(scout, null, 0, 0, 4, 0, Integer.MAX_VALUE));

    // The step-distance map spreads round the wall the same way; the wall itself is unreached.
    finder.computeDistances(0, 0, false);
    assertEquals(path.size() - 1, finder.costAt(4, 0));
    assertEquals(Integer.MAX_VALUE, finder.costAt(2, 0));

    rules.gapOpen = false;
    assertNull(finder.findRouteFor(scout, null, 0, 0, 4, 0, 1000));
  }

  @Test
  public void distancesCoverALargerMapConfiguredLater() {
    WallRules rules = new WallRules();
    AStarPathFinder finder = new AStarPathFinder();
    finder.configure(rules, 6, 5, false);
    finder.computeDistances(0, 0, false);

    // The next map is larger; its far corner lies past the first map's tiles.
    finder.configure(rules, 10, 8, false);
    finder.computeDistances(0, 0, false);
    assertEquals(1, finder.costAt(1, 0));
    assertNotEquals(Integer.MAX_VALUE, finder.costAt(9, 7));
    assertEquals(Integer.MAX_VALUE, finder.costAt(2, 0));
  }
}
