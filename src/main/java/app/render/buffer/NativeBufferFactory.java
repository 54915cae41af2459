/*
 * Contract for turning byte, short and int arrays into NIO buffers of the matching element type.
 */
package app.render.buffer;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

public interface NativeBufferFactory
{
		//
		// Interface specification.
		//
		
		public ByteBuffer allocateBytes(byte[] data);

		public ShortBuffer allocateShorts(short[] data);
		
		public IntBuffer allocateInts(int[] data);
}
