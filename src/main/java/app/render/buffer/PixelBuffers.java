package app.render.buffer;

import app.math.MathUtils;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class PixelBuffers
{
	//
	// Misc.
	//
	
	/**
	 * Rotates pixel bytes from RGBA to ARGB.
	 */
	public static void rotatePixelBytes(final byte[] image)
	{
		// The length is expected to be a multiple of 4; otherwise the last partial pixel throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < image.length; i += 4)
		{
			byte r = image[i + 0];
			byte g = image[i + 1];
			byte b = image[i + 2];
			byte a = image[i + 3];
			
			// Moves the fourth byte to the front, so bytes 1,2,3,4 become 4,1,2,3.
			image[i + 0] = a;
			image[i + 1] = r; 
			image[i + 2] = g;
			image[i + 3] = b; 
		}
	}
	
	/**
	 * Rotated a direct pixel buffer from ARGB to RGBA.
	 */
	public static void rotatePixelBuffer(ByteBuffer buffer)
	{
		// Only bytes up to the limit are rotated, using absolute get and put calls that leave the
		// position untouched.
		int size = buffer.limit();
			
		for (int i = 0; i < size; i += 4)
		{
			byte r = buffer.get(i + 0);
			byte g = buffer.get(i + 1);
			byte b = buffer.get(i + 2);
			byte a = buffer.get(i + 3);			
		
			// This is the opposite of rotatePixelBytes: bytes 1,2,3,4 become 2,3,4,1, moving the
			// first byte to the end.
			buffer.put(i + 0, g);
			buffer.put(i + 1, b);
			buffer.put(i + 2, a);
			buffer.put(i + 3, r);
		}
		// reset the position
		((Buffer) buffer).position(0);
	}
	
	/**
	 * Rotates RGBA data to ARGB.
	 */
	public static int rotateRight8(int argb)
	{
		// Rotates the int right by 8 bits, for example 0x11223344 becomes 0x44112233.
		return (argb << 24) | (argb >>> 8);
	}
	
	/**
	 * Premultiplies alpha manually (on given direct buffer).
	 * An additional unsafe byte array is given to avoid memory
	 * allocations in one processing chunk.
	 */
	public static void premultiplyAlpha(ByteBuffer buffer, byte[] unsafe)
	{
		int size = buffer.limit();
		// Works in chunks the size of the scratch array. Its length should be a multiple of 4 so
		// that no pixel is split between chunks; an empty array never advances and loops forever.
		for (int i = 0; i < size; i += unsafe.length)
		{
			// The last chunk can be shorter, for example with size 10 and scratch 4 the chunks are
			// 4, 4 and 2.
			int len = unsafe.length + i > size ? size - i : unsafe.length;
			
			((Buffer) buffer).position(i);
			buffer.get(unsafe, 0, len);
			
			for (int j = 0; j < len; j += 4)
			{				
				// The & 255 reads the byte as unsigned, 0 to 255, so alpha 128 gives a factor of
				// about 0.502.
				final float factor = (255 & unsafe[j + 3]) / 255f;
				// A channel of 200 with alpha 128 becomes round(100.4), which is 100; the alpha
				// byte itself is left as it is.
				unsafe[j + 0] = (byte) MathUtils.roundToInt((255 & unsafe[j + 0]) * factor);
				unsafe[j + 1] = (byte) MathUtils.roundToInt((255 & unsafe[j + 1]) * factor); 
				unsafe[j + 2] = (byte) MathUtils.roundToInt((255 & unsafe[j + 2]) * factor);
			}
			
			((Buffer) buffer).position(i);
			buffer.put(unsafe, 0, len);
		}
		((Buffer) buffer).position(0);
	}
}
