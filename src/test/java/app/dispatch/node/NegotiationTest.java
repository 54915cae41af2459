package app.dispatch.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.diplomacy.DiplomacyEvents.Agreement;
import app.diplomacy.Unit;
import app.game.players.AiLevel;
import app.game.ranking.Goal;
import app.game.save.World;
import app.maps.load.MapInstaller;
import app.maps.load.MapInstallerTest;
import app.model.card.Card;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NegotiationTest {

  @Before
  public void start() throws Exception {
    MapInstallerTest.start();
  }

  /** On turn 1 the last-drawn nation offers wood for gold; the other gets the offer, and accepting moves the goods. */
  @Test
  public void theLastDrawnNationTradesOnTheFirstTurn() {
    Card gold = Card.create("Gold", 0);
    Card wood = Card.create("Wood", 0);
    World world = new MapInstaller(Goal.createDefault(), AiLevel.DEFAULT).buildMap(MapInstallerTest.scenario(gold, wood)).getState();
    Unit other = world.getUnit(0);
    Unit last = world.getUnit(1); // the last of the drawn nations (the third is kept for the AI)
    last.setTerrainCostValue(wood, 30);
    other.setTerrainCostValue(gold, 50);

    Negotiation.create(world, last, other, Agreement.ActionType.TRADE_SELL, wood, 10, gold, 20, null, null, null, null).apply(world);
    assertEquals(1, world.getClock().getTurnCount());
    assertEquals(20, last.getEffectOn(wood)); // the offer holds the wood
    Agreement offer = (Agreement) other.getSight().recordAt(0);
    assertSame(last, offer.getSender());
    assertEquals(Agreement.Kind.REQUEST, offer.getKind());

    FlagPairNode.create(world, offer, other, true).apply(world); // the other nation accepts
    assertEquals(10, other.getEffectOn(wood));
    assertEquals(30, other.getEffectOn(gold));
    assertEquals(20, last.getEffectOn(gold));
  }
}
