package app.font.shader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.backend.gdx.GdxGl20Wrapper;
import app.graphics.texture.BlendMode;
import app.graphics.texture.Texture;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import java.lang.reflect.Proxy;
import org.junit.Test;
import standin.gl.StandInGL20;

public class DirectGLTest {

    /** Floats written for one vertex: x, y, u, v and the packed colour. */
    private static final int VERTEX = 5;

    @Test
    public void initSetsUpTheBatchAndDrawsGoThroughTheTransform() {
        Gdx.gl = Gdx.gl20 = new StandInGL20();
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[]{Application.class},
                (proxy, method, args) -> method.getName().equals("getType") ? Application.ApplicationType.Android : null);
        // A display whose back buffer has the logical size, so viewports pass through unscaled.
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[]{Graphics.class},
                (proxy, method, args) -> method.getName().endsWith("Width") ? 800 : method.getName().endsWith("Height") ? 600 : null);
        DirectGL.init(new GdxGl20Wrapper(), 1200);
        ScaledGLContext context = DirectGL.context;
        context.setSize(800, 600);
        assertEquals(800, context.getWidth());

        TexturedTile page = DirectGL.createPage(64, 32, null, Texture.TextureFilter.SMOOTH, false);
        assertEquals(64, page.getW());
        assertEquals(32, page.getHeight2());

        context.begin();
        context.fillRect(0, 0, 800, 600, 0xFFFFFFFF);
        // One quad, four vertices, clipped to clip space corners -1 and +1.
        assertEquals(4 * VERTEX, SpriteBatch.currentVertexBuffer.position);
        assertEquals(-1f, Float.intBitsToFloat(SpriteBatch.currentVertexBuffer.array[0]), 1e-6f);
        assertEquals(1f, Float.intBitsToFloat(SpriteBatch.currentVertexBuffer.array[1]), 1e-6f);

        context.save();
        context.translate(400, 300);
        context.fillRect(0, 0, 1, 1, 0xFFFFFFFF);
        // The translated quad starts at the centre of the screen.
        assertEquals(0f, Float.intBitsToFloat(SpriteBatch.currentVertexBuffer.array[4 * VERTEX]), 1e-6f);
        context.restore();

        // A new blend mode first sends the quads drawn with the old one.
        context.setBlendMode(BlendMode.PRE_ALPHA_DISABLED);
        assertEquals(0, SpriteBatch.currentVertexBuffer.position);
        GLES20Buffer drawn = SpriteBatch.currentVertexBuffer;
        context.fillRect(0, 0, 10, 10, 0xFFFFFFFF);
        context.flush();
        assertTrue("a flush moves on to the other vertex buffer", drawn != SpriteBatch.currentVertexBuffer);
        assertEquals(0, SpriteBatch.currentVertexBuffer.position);
        context.resetBlendMode();
    }
}
