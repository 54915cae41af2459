package app.emoticon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.mesh.Mesh;
import app.phone.util.PhoneNumberHelper;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat's faces, built by the started app's boot from its emoticon texture (ScreenPresenter). */
@RunWith(RobolectricTestRunner.class)
public class EmoticonRegistryTest {

    @Test
    public void facesInTextBecomeIconReferencesAndAliasesShareOneFace() throws Exception {
        Frames.menu();
        assertEquals("hi {ICON:ref:?|} {ICON:ref:o-o} x", PhoneNumberHelper.normalize("hi ?| o-o x"));

        Mesh unsure = PhoneNumberHelper.helper.lookupIcon("ref:?|");
        assertSame(unsure, PhoneNumberHelper.helper.lookupIcon("ref:?-|"));
        assertEquals("?-|", unsure.toString());
        assertNull(PhoneNumberHelper.helper.lookupIcon("ref:nope"));
    }
}
