package app.version;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class VersionTest {

    @Test
    public void parseKeepsTheDigitGroupsOfAVersionString() {
        assertArrayEquals(new int[] {1, 12, 3}, Version.parse("v1.12.3-beta").components);
        assertArrayEquals(new int[] {2, 0}, Version.parse("release 2.0.").components);
        assertEquals(null, Version.parse(null));
    }

    @Test
    public void isNewerThanIsTrueWhenTheArgumentIsTheHigherVersion() {
        Version installed = Version.parse("1.4.2");
        assertTrue(installed.isNewerThan(Version.parse("1.10.0")));
        assertTrue(installed.isNewerThan(Version.parse("1.4.2.1")));
        assertFalse(installed.isNewerThan(Version.parse("1.4.2")));
        assertFalse(installed.isNewerThan(Version.parse("1.3.9")));
    }

    @Test
    public void sortingPutsTheNewestFirst() {
        Version[] versions = {Version.parse("1.2"), Version.parse("1.10"), Version.parse("1.2.1")};
        Arrays.sort(versions);
        assertEquals("1.10", versions[0].format());
        assertEquals("1.2.1", versions[1].format());
        assertEquals("1.2", versions[2].format());
    }

    @Test
    public void semanticVersionPadsMissingComponentsAndDropsExtraOnes() {
        SemanticVersion v = SemanticVersion.fromVersion(Version.parse("3"));
        assertEquals("3.0.0", v.format());
        assertEquals(2, SemanticVersion.parse("1.2.7.9").minor());
        assertEquals(7, SemanticVersion.parse("1.2.7.9").patch());
    }
}
