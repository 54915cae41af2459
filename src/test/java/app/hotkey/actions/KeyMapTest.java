package app.hotkey.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Test;

public class KeyMapTest {

    @After
    public void clearCurrent() {
        KeyMap.KeyMapHolder.setCurrent(null);
    }

    @Test
    public void savedMappingParsesBackAndRemapsKeys() {
        KeyMap map = KeyMap.createDefault().bind(KeyCode.I, KeyCode.O);
        KeyMap read = KeyMap.parse(map.describeMapping());
        assertEquals(map.describeMapping(), read.describeMapping());
        assertSame(KeyCode.O, read.remap(KeyCode.I));
        // unmapped keys pass through unchanged
        assertSame(KeyCode.P, read.remap(KeyCode.P));
    }

    @Test
    public void currentMapAppliesToLookupsOnlyWhileSet() {
        assertSame(KeyCode.I, KeyMap.KeyMapHolder.mapKey(KeyCode.I));
        KeyMap.KeyMapHolder.setCurrent(KeyMap.createDefault().bind(KeyCode.I, KeyCode.K));
        assertSame(KeyCode.K, KeyMap.KeyMapHolder.mapKey(KeyCode.I));
    }

    @Test
    public void bindingAKeyToItselfLeavesItUnmapped() {
        KeyMap map = KeyMap.createDefault().bind(KeyCode.I, KeyCode.O).bind(KeyCode.I, KeyCode.I);
        assertNull(map.lookup(KeyCode.I));
        assertEquals("", map.describeMapping());
    }

    @Test
    public void malformedTextGivesAnEmptyMap() {
        assertEquals("", KeyMap.parse("x<-y").describeMapping());
        assertNull(KeyMap.parse(null));
    }
}
