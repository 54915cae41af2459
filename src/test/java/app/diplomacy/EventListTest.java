package app.diplomacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.id.Count;
import org.junit.Test;

public class EventListTest {

  private static Unit actor() {
    Unit unit = new Unit();
    unit.setSight(EventList.create());
    return unit;
  }

  @Test
  public void answeringARequestMarksBothSidesCopies() {
    Unit sender = actor();
    Unit target = actor();
    EventList.openPairWithTerms(Count.of(1), Count.of(2), 5L, sender, target,
        DiplomacyEvents.Agreement.ActionType.PEACE, new EffectRecord());

    DiplomacyEvents.Agreement received = (DiplomacyEvents.Agreement) target.getEvents().recordAt(0);
    assertSame(sender, received.getSender());
    assertEquals(Count.of(2), received.getId());
    assertEquals(DiplomacyEvents.Agreement.Kind.REQUEST, received.getKind());

    EventList.respond(received, false);
    DiplomacyEvents.Agreement sent = (DiplomacyEvents.Agreement) sender.getEvents().findRecord(Count.of(1));
    assertEquals(DiplomacyEvents.Agreement.Kind.RESPONSE_REJECTED, sent.getKind());
    assertEquals(DiplomacyEvents.Agreement.Kind.RESPONSE_REJECTED, received.getKind());
  }

  @Test
  public void agreementsWithoutTermsAreNotKept() {
    Unit sender = actor();
    Unit target = actor();
    EventList.openPairWithTerms(Count.of(1), Count.of(2), 5L, sender, target,
        DiplomacyEvents.Agreement.ActionType.PEACE, null);
    EventList.openPair(Count.of(3), Count.of(4), 6L, sender, target, "hello");
    assertEquals(1, target.getEvents().size());
    assertEquals("hello", ((DiplomacyEvents.Proposal) target.getEvents().recordAt(0)).getText());
  }
}
