package app.font.shader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.graphics.texture.BlendMode;
import app.graphics.texture.ShaderType;
import app.graphics.texture.Texture;
import game.platform.Frames;
import game.platform.Started;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DirectGLTest {

    /** Floats written for one vertex: x, y, u, v and the packed colour. */
    private static final int VERTEX = 5;

    @Test
    public void initSetsUpTheBatchAndDrawsGoThroughTheTransform() throws Exception {
        // The running program sets up its batch at start; its frame sizes the context to the display.
        Started.start();
        Frames.frames(1);
        ScaledGLContext context = DirectGL.context;
        int width = context.getWidth();
        int height = context.getHeight();
        assertTrue(width > 0 && height > 0);

        TexturedTile page = DirectGL.createPage(64, 32, null, Texture.TextureFilter.SMOOTH, false);
        assertEquals(64, page.getW());
        assertEquals(32, page.getHeight2());

        context.begin();
        context.fillRect(0, 0, width, height, 0xFFFFFFFF);
        // One quad, four vertices, clipped to clip space corners -1 and +1.
        assertEquals(4 * VERTEX, SpriteBatch.currentVertexBuffer.position);
        assertEquals(-1f, Float.intBitsToFloat(SpriteBatch.currentVertexBuffer.array[0]), 1e-6f);
        assertEquals(1f, Float.intBitsToFloat(SpriteBatch.currentVertexBuffer.array[1]), 1e-6f);

        context.translate(width / 2f, height / 2f); // a level pushed, which restore pops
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

        // Nested shaders: each pop gives back the level in force before its push.
        float level = context.currentWidth;
        context.pushShader(ShaderType.SDF, 1f);
        context.pushShader(ShaderType.SDF, 2f);
        context.popShader();
        assertEquals(1f, context.currentWidth, 0f);
        context.popShader();
        assertEquals(level, context.currentWidth, 0f);
    }
}
