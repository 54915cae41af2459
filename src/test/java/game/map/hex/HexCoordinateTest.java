package game.map.hex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class HexCoordinateTest {

  @Test
  public void neighboursAreOneStepAwayAndPointBack() {
    for (HexCoordinate c : new HexCoordinate[] {HexCoordinate.of(3, 2), HexCoordinate.of(4, 2)}) {
      for (Direction d : Direction.getValues()) {
        HexCoordinate n = HexCoordinate.of(c.getNeighborX(d), c.getNeighborY(d));
        assertEquals(1, c.distanceTo(n));
        assertEquals(d, c.directionTo(n));
        assertEquals(d.getOpposite(), n.directionTo(c));
      }
    }
    assertEquals(4, HexCoordinate.distance(0, 0, 2, 3));
    assertEquals(Direction.DEG_180, HexCoordinate.of(5, 1).directionTo(5, 9));
  }

  @Test
  public void coordinatesAreSharedInRangeAndSaveBack() {
    assertSame(HexCoordinate.of(3, 2), HexCoordinate.of(3, 2));
    assertEquals(HexCoordinate.of(300, 5), HexCoordinate.of(300, 5));
    HexCoordinate c = HexCoordinate.of(7, 9);
    assertEquals(c, HexCoordinate.SERIALIZER.readValue(HexCoordinate.SERIALIZER.toBytes(c)));
  }
}
