package app.font.shader;

import com.badlogic.gdx.graphics.GL20;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

/**
 * A GL framebuffer object drawing into one texture; SpriteBatch binds it as its render target.
 */
public final class FrameBuffer {
    public int id;

    public FrameBuffer(int textureId) {
        GlApi gl = DirectGL.gl;
        IntBuffer ids = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asIntBuffer();
        gl.glGenFramebuffers(1, ids);
        id = ids.get(0);
        gl.glBindFramebuffer(GL20.GL_FRAMEBUFFER, id);
        gl.glFramebufferTexture2D(GL20.GL_FRAMEBUFFER, GL20.GL_COLOR_ATTACHMENT0,
                GL20.GL_TEXTURE_2D, textureId, 0);
        gl.glBindFramebuffer(GL20.GL_FRAMEBUFFER, defaultId());
        // The binding changed behind the batches, so the next bindTarget binds again.
        SpriteBatch.fboBound = false;
        GlErrors.checkError("FrameBuffer(...)");
    }

    /** The framebuffer of the screen. */
    public static int defaultId() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public void dispose() {
        IntBuffer ids = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asIntBuffer();
        ids.put(0, id);
        DirectGL.gl.glDeleteFramebuffers(1, ids);
        id = 0;
    }

    /**
     * Reads RGBA pixels of the bound framebuffer into pixels, starting at byte offset with rows
     * stride pixels apart; flipped writes the bottom GL row first into the last row.
     */
    public static void copy(int x, int y, int width, int height, byte[] pixels, int offset, int stride, boolean flipped) {
        ByteBuffer buf = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        DirectGL.gl.glReadPixels(x, y, width, height, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, buf);
        for (int row = 0; row < height; row++) {
            buf.position(row * width * 4);
            buf.get(pixels, offset + (flipped ? height - 1 - row : row) * stride * 4, width * 4);
        }
    }
}
