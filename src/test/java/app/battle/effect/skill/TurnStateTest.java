package app.battle.effect.skill;

import static org.junit.Assert.assertEquals;

import ai.runner.ui.TurnScreen;
import app.brush.shape.WorldState;
import app.cache.ListCache;
import app.civ.Element;
import app.diplomacy.DiplomacyEvents;
import app.diplomacy.EffectRecord;
import app.diplomacy.Profile;
import app.diplomacy.Stance;
import app.diplomacy.Stats;
import app.diplomacy.Unit;
import app.diplomacy.Unit2;
import app.game.ranking.Goal;
import app.game.save.World;
import app.id.Count;
import app.model.card.Card;
import app.model.stats.BattleStats;
import game.platform.Started;
import org.junit.Test;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TurnStateTest {

  @Before
  public void start() throws Exception {
    Started.start();
  }

  private static DiplomacyEvents.Agreement truce(int id, Unit sender, Unit target) {
    return DiplomacyEvents.Agreement.create(Count.of(id), Count.of(id + 1), 0, sender, target,
        DiplomacyEvents.Agreement.ActionType.CEASE_FIRE_2, new EffectRecord());
  }

  /** An accepted 2-turn ceasefire (stored as -2) counts up each turn and turns neutral at 0; a war's turn count just grows. */
  @Test
  public void acceptedCeasefireRunsOutToNeutralOnBothSides() {
    WorldState content = WorldState.create();
    content.appendMatter(Card.create("root", 0), null); // every scenario has its root matter
    for (int key = 1; key <= 3; key++) {
      Profile belief = new Profile();
      Profile.setKey(belief, Count.of(key));
      Profile.setMeta(belief, Stats.zero());
      content.beliefs.add(belief);
    }
    World world = World.newWorld(null, null, null, null, "source", null, "Title", "Subtitle", content, 5, 4, false);
    Goal goal = Goal.createDefault();
    Goal.attach(goal, world);
    world.scenario = goal;
    Unit[] u = new Unit[3];
    for (int k = 0; k < 3; k++) {
      Unit2 nation = new Unit2();
      nation.setKey(Count.of(k + 1));
      u[k] = world.createActor(world.peekUnitId(), nation);
    }
    for (int i = 0; i < 3; i++) { for (int j = 0; j < 3; j++) { if (i != j) {
          u[i].getRelations().setStance(u[j], Stance.AT_WAR, false);
          u[i].getRelations().setDuration(u[j], 3);
        }}}
    // 0 offers 1 a 2-turn ceasefire: refused it changes nothing, accepted it holds on both sides.
    TradeRequestAction.applyTrade(world, truce(1, u[0], u[1]), false, true);
    assertEquals(Stance.AT_WAR.name(), u[1].getRelations().stanceOf(u[0]).name()); // names: a stance prints through the locale
    TradeRequestAction.applyTrade(world, truce(3, u[0], u[1]), true, true);
    assertEquals(-2, u[0].getRelations().getCounter(u[1]));
    Stance[] expected = {Stance.CEASE_FIRE, Stance.NEUTRAL};
    for (int turn = 0; turn < 2; turn++) {
      TurnState.create(world, world.getClock(), new ListCache<Unit>()).writeBody(world);
      assertEquals(expected[turn].name(), u[0].getRelations().stanceOf(u[1]).name());
      assertEquals(expected[turn].name(), u[1].getRelations().stanceOf(u[0]).name());
      assertEquals(turn - 1, u[1].getRelations().getCounter(u[0]));
      assertEquals(Stance.AT_WAR.name(), u[2].getRelations().stanceOf(u[0]).name());
      assertEquals(4 + turn, u[0].getRelations().getCounter(u[2]));
      assertEquals(4 + turn, u[2].getRelations().getCounter(u[0]));
    }
  }

  /** A city's happiness grows each turn by its happiness change: base, morale, levies, taxes and food (computeStrength). */
  @Test
  public void aCitysHappinessGrowsByItsHappinessChange() throws Exception {
    TurnScreen turn = TurnScreen.start();
    Element city = turn.piece(false); // the player's town
    city.getLink().setLoyalty(10);
    World world = turn.world;
    int change = city.getLink().computeStrength(world), nation = BattleStats.totalEffect(world, turn.player) / 1000;
    TurnState.create(world, world.getClock(), new ListCache<Unit>()).writeBody(world);
    assertEquals(10 + change + nation, city.getLink().getUnrest()); // and the nation-wide term (TurnState's totalEffect)
  }
}
