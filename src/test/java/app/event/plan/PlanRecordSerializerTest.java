package app.event.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.clock.sync.DateFormatter;
import app.id.Uid;
import game.platform.Started;
import org.junit.Test;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlanRecordSerializerTest {

    // Ids read the running program's clock when first used; the host here answers the clock calls only.
    @Before
    public void start() throws Exception {
        Started.start();
    }

    @Test
    public void aPlanRecordReadsBackWithItsFieldsAndItsEmptyParts() {
        PlanRecord.SpaceSpecV2Option id = new PlanRecord.SpaceSpecV2Option(new RoomId(new Uid(1L, 2L)), 3L);
        PlanRecord plan = new PlanRecord(id);
        PlanRecord.setName(plan, "Spring Cup");
        PlanRecord.setSponsor(plan, "Sponsor");
        PlanRecord.setSlug(plan, "spring-cup");
        PlanRecord.setLink(plan, "Rules and prizes");
        PlanRecord.setTurnLimit(plan, 40);
        PlanRecord.setOpenDate(plan, new DateFormatter(1_000L));
        PlanRecord.setCloseDate(plan, new DateFormatter(5_000L));
        PlanRecord.setDeadline(plan, new DateFormatter(3_000L));
        PlanRecord.setStartDate(plan, new DateFormatter(2_000L));

        PlanRecord copy = PlanRecord.SERIALIZER.readValue(PlanRecord.SERIALIZER.toBytes(plan));

        assertEquals(id, copy.id());
        assertEquals("Spring Cup", copy.getName());
        assertEquals("Sponsor", copy.getSponsor());
        assertEquals("spring-cup", copy.getSlug());
        assertEquals("Rules and prizes", PlanRecord.getLink(copy));
        assertEquals(40, PlanRecord.getTurnLimit(copy));
        assertEquals(1_000L, copy.getOpenDate().getTime());
        assertEquals(5_000L, copy.getCloseDate().getTime());
        assertEquals(3_000L, copy.getDeadline().getTime());
        assertEquals(2_000L, PlanRecord.getStartDate(copy).getTime());
        // Parts never set stay absent instead of turning into empty values.
        assertNull(copy.getEntry());
        assertNull(copy.getLocation());
        assertNull(PlanRecord.getHost(copy));
        assertNull(copy.getStamp());
    }
}
