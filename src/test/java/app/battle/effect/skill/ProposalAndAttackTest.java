package app.battle.effect.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.brush.shape.WorldState;
import app.diplomacy.DiplomacyEvents;
import app.diplomacy.Profile;
import app.diplomacy.Stance;
import app.diplomacy.Stats;
import app.diplomacy.Unit;
import app.diplomacy.Unit2;
import app.game.save.World;
import app.id.Count;
import game.platform.Started;
import org.junit.Test;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProposalAndAttackTest {

  // The ids and stamps read the running program's clock.
  @Before
  public void start() throws Exception {
    Started.start();
  }

  private static Unit actor(World world, int key) {
    Unit2 nation = new Unit2();
    nation.setKey(Count.of(key));
    return world.createActor(world.peekUnitId(), nation);
  }

  private static World newWorld() {
    // As a loaded scenario does, the world's content holds the beliefs (profiles) of nations 1 and 2.
    WorldState content = WorldState.create();
    for (int key = 1; key <= 2; key++) {
      Profile belief = new Profile();
      Profile.setKey(belief, Count.of(key));
      Profile.setMeta(belief, Stats.zero());
      content.beliefs.add(belief);
    }
    return World.newWorld(null, null, null, null, "source", null, "Title", "Subtitle", content, 5, 4, false);
  }

  @Test
  public void aProposalOpensARequestOnBothSides() {
    World world = newWorld();
    Unit first = actor(world, 1);
    Unit second = actor(world, 2);
    MoveAction2.apply(world, Count.of(10), Count.of(11), first, second,
        DiplomacyEvents.Agreement.ActionType.PEACE, null, 0, null, 0, null, null, null, null, 0, 0, 0);

    DiplomacyEvents.Agreement received = (DiplomacyEvents.Agreement) second.getSight().findRecord(Count.of(11));
    assertSame(first, received.getSender());
    assertEquals(DiplomacyEvents.Agreement.Kind.REQUEST, received.getKind());
    assertEquals(DiplomacyEvents.Agreement.ActionType.PEACE, received.getActionType());
  }

  @Test
  public void anAttackPutsBothSidesAtWar() {
    World world = newWorld();
    Unit first = actor(world, 1);
    Unit second = actor(world, 2);
    AttackAction2.applyAttack(world, first, second, 0, 0);
    assertEquals(Stance.AT_WAR, first.getVisual().getStance(second));
    assertEquals(Stance.AT_WAR, second.getVisual().getStance(first));
    // The attacked side keeps the flag on its entry for the attacker.
    assertEquals(true, second.getVisual().isFlagged(first));
  }
}
