package app.civ;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import game.map.hex.Direction;
import org.junit.Test;

public class GraphicSetTest {

  /** A unit's graphics stand one a combination of its aspects; its representative one faces 240 degrees. */
  @Test
  public void graphicsStandByAspectAndTheRepresentativeFacesSouthWest() {
    GraphicSet set = GraphicSet.create(new GraphicSet.Aspect[] {GraphicSet.Aspect.SNOWY, GraphicSet.Aspect.MOV_DIRECTION});
    GraphicSet.Graphic facing = new GraphicSet.Graphic();
    GraphicSet.Graphic snowyFacing = new GraphicSet.Graphic();
    set.setGraphic(new int[] {0, Direction.DEG_240.ordinal()}, facing);
    set.setGraphic(new int[] {1, Direction.DEG_240.ordinal()}, snowyFacing);

    assertSame(facing, set.selectGraphic());
    assertSame(snowyFacing, set.getGraphics()[1 + 2 * Direction.DEG_240.ordinal()]);
    assertNull(set.getGraphics()[1]);
    try {
      set.setGraphic(new int[] {2, 0}, facing);
      fail("a third snow state was accepted");
    } catch (RuntimeException expected) {
    }
  }

  /** Destroyed steps pick the next filled slot, so that aspect may only come last. */
  @Test(expected = RuntimeException.class)
  public void destroyedStepsMustBeTheLastAspect() {
    GraphicSet.create(new GraphicSet.Aspect[] {GraphicSet.Aspect.ARM_DESTROYED, GraphicSet.Aspect.SNOWY});
  }
}
