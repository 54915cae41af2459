/*
 * Collects written bytes in a list of fixed-size arrays, adding a new array only when the current
 * one fills, and joins them into one array on request. chunkIndex and offsetInChunk mark the next
 * free slot and size counts the bytes written; appendByte is the only place that advances all
 * three. BufferHolder carries one instance so it can be passed around and unwrapped.
 */
package app.io.buffer;

import app.glyph.error.IoError;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link ByteSink} that keeps the written data in memory, split into chunks.
 */
public final class ByteChunkBuffer implements ByteSink
{
	/**
	 * Holds a buffer.
	 */
	public static class BufferHolder
	{
		public ByteChunkBuffer buffer;

		/**
		 * @param chunkSize The size of each chunk of the inner buffer.
		 */
		public BufferHolder(int chunkSize)
		{
			buffer = new ByteChunkBuffer(chunkSize);
		}

		/**
		 * @return an inner buffer instance.
		 */
		public static ByteChunkBuffer unwrap(BufferHolder holder)
		{
			return holder.getBuffer();
		}

		/**
		 * @return the current {@link #buffer} instance.
		 */
		public final ByteChunkBuffer getBuffer()
		{
			return buffer;
		}

		public byte[] toByteArray()
		{
			return buffer.toByteArray();
		}
	}

	public int chunkSize, chunkIndex, offsetInChunk, size;
	public final List<byte[]> chunks;
	public boolean closed;

	public ByteChunkBuffer()
	{
		this(1024);
	}

	public ByteChunkBuffer(int chunkSize)
	{
		this.chunkSize = chunkSize;
		// A chunk size of 0 is raised to 1 so appendByte can still move to a new chunk and
		// toByteArray does not divide by zero.
		if(this.chunkSize == 0)
			this.chunkSize = 1;
		this.chunkIndex = 0;
		this.offsetInChunk = 0;
		this.size = 0;
		chunks = new ArrayList<>(2);
		closed = false;
	}

	/**
	 * Creates a new buffer which uses the given byte array as its single chunk.
	 */
	public ByteChunkBuffer(byte[] all)
	{
		chunkSize = all.length;
		chunkIndex = 0;
		offsetInChunk = 0;
		// Size starts at 0, so appends overwrite the given array from its start.
		size = 0;
		chunks = new ArrayList<>(1);
		chunks.add(all);
		closed = false;
	}

	public static ByteChunkBuffer fromHolder(BufferHolder holder)
	{
		return BufferHolder.unwrap(holder);
	}

	public byte[] toByteArray()
	{
		// When there is one chunk and it is exactly full, that array itself is returned, not a
		// copy.
		if(chunks.size() == 1 && chunks.get(0).length == size)
		{
			return chunks.get(0);
		}
		byte[] all = new byte[size];
		int ptr = 0;
		int left = size;
		// Number of chunks in use, rounded up: chunkSize 4 and size 10 give 3 chunks, copied as 4,
		// 4 and the last 2 bytes.
		int k = (left + chunkSize - 1) / chunkSize;
		for(int i = 0; i < k; i++)
		{
			if(left > chunkSize)
			{
				System.arraycopy(chunks.get(i), 0, all, ptr, chunkSize);
				ptr += chunkSize;
				left -= chunkSize;
			} else
			{
				System.arraycopy(chunks.get(i), 0, all, ptr, left);
			}
		}
		return all;
	}

	/**
	 * It does not check closed; only the ByteSink methods below refuse writes after close.
	 */
	public final void appendByte(byte b)
	{
		if(chunkIndex >= chunks.size())
			chunks.add(new byte[chunkSize]);
		chunks.get(chunkIndex)[offsetInChunk++] = b;
		size++;
		if(offsetInChunk >= chunkSize)
		{
			chunkIndex++;
			offsetInChunk = 0;
		}
	}

	@Override
	public void close() throws IoError
	{
		if(closed)
			throw new IoError("Already closed.");
		else
			closed = true;
	}

	@Override
	public void flush() throws IoError
	{
		if(closed)
			throw new IoError("Already closed.");
	}

	@Override
	public void write(byte[] data) throws IoError
	{
		write(data, 0, data.length);
	}

	@Override
	public void write(byte[] data, int offset, int count) throws IoError
	{
		if(closed)
			throw new IoError("Already closed.");
		for(int i = 0; i < count; i++)
		{
			appendByte(data[offset]);
			offset++;
		}
	}

	@Override
	public void writeRawByte(byte datum) throws IoError
	{
		if(closed)
			throw new IoError("Already closed.");
		appendByte(datum);
	}
}
