package app.refcount;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RefCountedBaseTest {

    private static final class Counted extends RefCountedBase {
        int freed;

        @Override
        public void onZeroRefs() {
            freed++;
        }
    }

    @Test
    public void aRetainedObjectIsFreedOnlyWhenTheLastReferenceIsReleased() {
        Counted counted = new Counted();
        counted.retain();

        counted.release();
        assertEquals(0, counted.freed);

        counted.release();
        assertEquals(1, counted.freed);

        // A release past zero does not free it a second time.
        counted.release();
        assertEquals(1, counted.freed);
    }
}
