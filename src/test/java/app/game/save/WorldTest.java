package app.game.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.brush.shape.WorldState;
import app.diplomacy.Profile;
import app.diplomacy.Stats;
import app.diplomacy.Unit;
import app.diplomacy.Unit2;
import app.id.Count;
import app.nav.ClockHost;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class WorldTest {

  // The program's ids and stamps read the host's clock; the host here answers the clock calls only.
  @BeforeClass
  public static void installClock() {
    ClockHost.install();
  }

  @AfterClass
  public static void removeHost() {
    ClockHost.remove();
  }

  private static World newWorld() {
    // As a loaded scenario does, the world's content holds the belief (profile) of nation 1.
    WorldState content = WorldState.create();
    Profile belief = new Profile();
    Profile.setKey(belief, Count.of(1));
    Profile.setMeta(belief, Stats.zero());
    content.beliefs.add(belief);
    return World.newWorld(null, null, null, null, "source", null, "Title", "Subtitle", content, 5, 4, false);
  }

  @Test
  public void createsActorsOnTheBoardAndCopiesTheWorld() {
    World world = newWorld();
    assertEquals(5, world.getBoard().getWidth());
    assertEquals(4, world.getBoard().getHeight());

    Unit2 nation = new Unit2();
    nation.setKey(Count.of(1));
    Count position = world.peekUnitId();
    Unit actor = world.createActor(position, nation);
    assertEquals(1, world.getSessionCount());
    assertSame(actor, world.getActorFor(position));
    // The actor counter moved past the id just used.
    assertEquals(position.getValue() + 1, world.peekUnitId().getValue());

    World copy = World.FACTORY.copy(world);
    assertNotSame(world, copy);
    assertEquals("Title", copy.getTitle());
    assertEquals(1, copy.getSessionCount());
    assertEquals(position, copy.getActorAt(0).getPosition());

    world.removeActor(actor);
    assertNull(world.getActorFor(position));
    assertEquals(1, copy.getSessionCount());
  }

  @Test
  public void pieceIdsAreNeverHandedOutTwice() {
    World world = newWorld();
    Count first = world.nextTurnLocation();
    world.reserveLocationId(Count.of(first.getValue() + 5));
    assertEquals(first.getValue() + 6, world.newElementId().getValue());
  }
}
