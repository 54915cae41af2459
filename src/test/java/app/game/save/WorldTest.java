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
import game.platform.Started;
import org.junit.Test;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorldTest {

  // The ids and stamps read the running program's clock.
  @Before
  public void start() throws Exception {
    Started.start();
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
