package app.emoticon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.graphics.texture.Texture;
import app.mesh.Mesh;
import app.phone.util.PhoneNumberHelper;
import java.lang.reflect.Proxy;
import org.junit.BeforeClass;
import org.junit.Test;

public class EmoticonRegistryTest {

    @BeforeClass
    public static void buildFaces() {
        // The faces only keep regions of the texture, so a texture that answers zero for every size will do.
        Texture atlas = (Texture) Proxy.newProxyInstance(Texture.class.getClassLoader(), new Class<?>[] {Texture.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? (Object) 0
                        : method.getReturnType() == boolean.class ? (Object) false : null);
        config.buildEmoticons(atlas);
    }

    @Test
    public void facesInTextBecomeIconReferences() {
        assertEquals("hi {ICON:ref:?|} {ICON:ref:o-o} x", PhoneNumberHelper.normalize("hi ?| o-o x"));
    }

    @Test
    public void aliasesShareOneFace() {
        Mesh unsure = PhoneNumberHelper.helper.lookupIcon("ref:?|");
        assertSame(unsure, PhoneNumberHelper.helper.lookupIcon("ref:?-|"));
        assertEquals("?-|", unsure.toString());
        assertNull(PhoneNumberHelper.helper.lookupIcon("ref:nope"));
    }
}
