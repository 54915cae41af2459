package app.event.plan;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.game.model.Checkpoint;
import app.game.model.Location;
import app.game.model.Page;
import app.glyph.error.RuntimeWrapperException;
import app.id.Uid;
import game.platform.Started;
import org.junit.Test;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlanGroupTest {

    // The group's change stamp reads the running program's clock.
    @Before
    public void start() throws Exception {
        Started.start();
    }

    private static PlanRecord.SpaceSpecV2Option id(long edition) {
        return new PlanRecord.SpaceSpecV2Option(new RoomId(new Uid(1L, 2L)), edition);
    }

    @Test
    public void aGroupKeepsOnlyThePageAndCheckpointOfItsPlansLocation() {
        Location here = new Location(new Uid(4L, 5L));
        Location elsewhere = new Location(new Uid(6L, 7L));
        PlanRecord plan = new PlanRecord(id(3L));
        plan.location = here;
        PlanGroup group = PlanGroup.create(id(3L));
        group.setRecord(plan);

        group.setPage(new Page(elsewhere));
        group.setCheckpoint(Checkpoint.create(elsewhere, null, null));
        assertNull(group.getPage());
        assertNull(group.getCheckpoint());

        Page page = new Page(here);
        Checkpoint checkpoint = Checkpoint.create(here, null, null);
        group.setPage(page);
        group.setCheckpoint(checkpoint);
        assertSame(page, group.getPage());
        assertSame(checkpoint, group.getCheckpoint());
    }

    @Test(expected = RuntimeWrapperException.class)
    public void aGroupRefusesTheRecordOfAnotherEdition() {
        PlanGroup.create(id(3L)).setRecord(new PlanRecord(id(4L)));
    }
}
