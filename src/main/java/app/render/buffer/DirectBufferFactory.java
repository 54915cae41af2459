package app.render.buffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

public class DirectBufferFactory implements NativeBufferFactory
{
	//
	// Implementation
	//
	
	@Override
	public ByteBuffer allocateBytes(byte[] data)
	{		
		
		// allocate a direct buffer
		ByteBuffer buffer = ByteBuffer.allocateDirect(data.length * Byte.SIZE / Byte.SIZE);
		
		// make sure, endian is set the same as the native processor
		buffer.order(ByteOrder.nativeOrder());
		
		// copy
		((Buffer) buffer).clear();
		// The whole array fits, because the capacity was sized from its length.
		buffer.put(data);
		((Buffer) buffer).flip();
		
		return buffer;
	}
	
	@Override
	public ShortBuffer allocateShorts(short[] data)
	{		
		
		// allocate a direct buffer
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(data.length * Short.SIZE / Byte.SIZE);
		
		// make sure, endian is set the same as the native processor
		byteBuffer.order(ByteOrder.nativeOrder());
		
		// copy
		ShortBuffer buffer = byteBuffer.asShortBuffer();
		((Buffer) buffer).clear();
		buffer.put(data);
		((Buffer) buffer).flip();
		
		return buffer;
	}
	
	@Override
	public IntBuffer allocateInts(int[] data)
	{		
		
		// allocate a direct buffer
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(data.length * Integer.SIZE / Byte.SIZE);
		
		// make sure, endian is set the same as the native processor
		byteBuffer.order(ByteOrder.nativeOrder());
		
		// copy
		IntBuffer buffer = byteBuffer.asIntBuffer();
		((Buffer) buffer).clear();
		buffer.put(data);
		((Buffer) buffer).flip();
		
		return buffer;
	}
}
