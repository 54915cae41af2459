/*
 * Turns byte, short and int arrays into LibGDX native buffers. Each buffer is allocated exactly as
 * long as its array and receives the whole array, so an empty array yields an empty buffer.
 */
package app.platform;

import com.badlogic.gdx.utils.BufferUtils;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import app.render.buffer.NativeBufferFactory;

public class LibGdxBufferFactory implements NativeBufferFactory {

	@Override
	public ByteBuffer allocateBytes(byte[] data) {
		ByteBuffer result = BufferUtils.newByteBuffer(data.length);
		BufferUtils.copy(data, 0, result, data.length);
		return result;
	}

	@Override
	public ShortBuffer allocateShorts(short[] data) {
		ShortBuffer result = BufferUtils.newShortBuffer(data.length);
		BufferUtils.copy(data, 0, result, data.length);
		return result;
	}

	@Override
	public IntBuffer allocateInts(int[] data) {
		IntBuffer result = BufferUtils.newIntBuffer(data.length);
		BufferUtils.copy(data, 0, result, data.length);
		return result;
	}

}
