/*
 * Wraps one OpenGL buffer object along with an int array that callers fill through put, putFloat
 * and putColor; upload then copies that filled prefix into the direct buffer and sends it to GL.
 * Both constructors call allocate, which creates the GL name, sends the initial data and unbinds
 * again. The int[] form gives a writable staged buffer. The short[] form keeps no array, so the
 * put methods need the int[] form, and its upload only binds. delete frees the GL name and sets
 * bufferId to 0.
 */
package app.font.shader;

import app.math.MathUtils;
import com.badlogic.gdx.graphics.GL20;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public final class GLES20Buffer {
    public Buffer data;
    public final int[] array;
    public int target;
    public int usage;
    public int size;
    public int bufferId;
    public int position;
    public int limit;

    public final void allocate(final int target, final Buffer data, final int size, final int usage) {
        this.target = target;
        this.data = data;
        this.size = size;
        this.usage = usage;
        GlApi gl = DirectGL.gl;
        // glGenBuffers writes the single new name into this four-byte direct buffer in native
        // order, and it is read back at absolute index 0.
        ByteBuffer buf = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder());
        IntBuffer intBuf = buf.asIntBuffer();
        gl.glGenBuffers(1, intBuf);
        bufferId = intBuf.get(0);
        gl.glBindBuffer(target, bufferId);
        gl.glBufferData(target, size, data, usage);
        // Leaving target bound to 0 means later users must bind again, which upload does itself.
        gl.glBindBuffer(target, 0);
        GlErrors.checkError("GLES20Buffer(...)");
    }

    public GLES20Buffer(int target, int[] data, int usage) {
        // Size is in bytes, so 100 ints give 400; limit records the staging capacity in ints.
        allocate(target, DirectGL.dataHandler.allocateInts(data), data.length * 4, usage);
        this.position = 0;
        this.limit = data.length;
        this.array = data;
    }

    public GLES20Buffer(int target, short[] data) {
        allocate(target, DirectGL.dataHandler.allocateShorts(data), data.length * 2, GL20.GL_STATIC_DRAW);
        this.position = 0;
        this.limit = 0;
        this.array = null;
    }

    public void put(int value) {
        // position counts ints staged since the last upload; writing at array.length throws
        // ArrayIndexOutOfBoundsException.
        this.array[this.position++] = value;
    }

    public void putFloat(float value) {
        // Raw float bits let one int array hold mixed int and float vertex fields.
        this.array[this.position++] = Float.floatToIntBits(value);
    }

    public void putColor(int color) {
        // Premultiply the color components by alpha; opaque black,
        // opaque white and fully transparent pass through unchanged
        if (color == 0xff000000 || color == 0xffffffff || color == 0) {
            put(color);
        }
        else {
            // Example 0x80FF0000: a is 128, f is about 0.502, r rounds to 128 while g and b stay
            // 0.
            int a = (color >>> 24) & 255;
            float f = a / 255f;
            int r = MathUtils.roundToInt(((color >>> 16) & 255) * f);
            int g = MathUtils.roundToInt(((color >>> 8) & 255) * f);
            int b = MathUtils.roundToInt((color & 255) * f);

            // Red moves to bits 0-7 and blue to bits 16-23, so the example packs to 0x80000080.
            put((a << 24) | r | (g << 8) | (b << 16));
        }
    }

    public void upload() {
        GlApi gl = DirectGL.gl;
        gl.glBindBuffer(target, bufferId);
        if (array != null && position > 0) {
            // The cast needs data to be an IntBuffer.
            IntBuffer intBuf = (IntBuffer)data;
            intBuf.clear();
            intBuf.put(array, 0, position);
            intBuf.flip();
            // Byte length of the staged prefix: 10 ints give 40 bytes, and glBufferData replaces
            // the store with that size.
            final int len = position * 4;
            gl.glBufferData(target, len, data, usage);
            // Resetting lets the next batch start at index 0; with nothing staged, the old GL
            // contents stay.
            position = 0;
        }
    }

    public void delete() {
        GlApi gl = DirectGL.gl;
        ByteBuffer buf = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder());
        IntBuffer intBuf = buf.asIntBuffer();
        intBuf.clear();
        // flip sets the limit to the one name just put, so glDeleteBuffers reads it from index 0.
        intBuf.put(bufferId);
        intBuf.flip();
        gl.glBindBuffer(target, 0);
        gl.glDeleteBuffers(1, intBuf);
        bufferId = 0;
        GlErrors.checkError("GLES20Buffer.end(...)");
    }
}
