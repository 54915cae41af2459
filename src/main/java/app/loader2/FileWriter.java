/*
 * Writes bytes, bitmaps, textures and text to FileItem targets. Each synchronous method opens the
 * target's stream, writes to it and closes it, and throws IoError on failure. Each Async variant
 * only enqueues a DelayedWorker task on AppContext; that task later calls the synchronous method
 * and reports onDone or onError to the given Action. Textures are first turned into a Bitmap by
 * reading pixels from a TextureBatch, and bitmaps are written as PNG unless the static writeHook
 * takes over.
 */
package app.loader2;

import app.codec.BaseCodec;
import app.glyph.error.IoError;
import app.image.Bitmap;
import app.image.codec.ImageWriter;
import app.image.codec.PngWriter;
import app.io.buffer.ByteSink;
import app.io.buffer.CharsetWriter;
import app.io.buffer.DelegatingByteSink;
import app.render.task.Action;
import app.graphics.texture.Texture;
import app.graphics.texture.TextureBatch;
import app.nav.AppContext;
import app.storage.FileItem;
import app.storage.StorageFile;

/** Serialization write-helpers. */
@SuppressWarnings("all")
public final class FileWriter {

	public static void writeBytesAsync(Action callDone, byte[] data, FileItem writer) {
		AppContext.instance().enqueue(new WriteBytesTask(data, writer, callDone));
	}

	public static void writeBytes(byte[] data, FileItem writer) throws IoError {
		ByteSink output = new DelegatingByteSink(writer.openStream());
		try {
			output.write(data);
		} finally {
			// The sink is closed even if the write throws.
			output.close();
		}
	}

	public static void writeBitmapAsync(Action callDone, Bitmap data, FileItem writer) {
		writeBitmapAsyncFlagged(callDone, data, writer, false);
	}

	public static void writeBitmapAsyncFlagged(Action callDone, Bitmap data, FileItem writer, boolean gammaCorrect) {
		AppContext.instance().enqueue(new WriteObjectTask(data, writer, gammaCorrect, callDone));
	}

	/**
	 * Shared by all callers. When it is set, it replaces PNG encoding for targets that are
	 * StorageFile, while any other FileItem still gets PNG bytes.
	 */
	public static ImageWriter writeHook;
	public static void writeData(Bitmap data, FileItem writer, boolean gammaCorrect) throws IoError {
		if (gammaCorrect) {
			// Both write paths below receive the same data object after gammaCorrect has run on
			// it.
			data.gammaCorrect();
		}
		// The parent is created before either write path opens or hands over the target.
		writer.getParent().create();
		ImageWriter hook = writeHook;
		if (hook != null && writer instanceof StorageFile) {
			hook.write(data, (StorageFile) writer);
		} else {
			ByteSink output = new DelegatingByteSink(writer.openStream());
			try {
				output.write(PngWriter.encodePng(data));
			} finally {
				output.close();
			}
		}
	}

	/**
	 * Texture writes default to gamma correction on, unlike writeBitmapAsync, which passes false.
	 */
	public static void writeTextureAsync(Action callDone, Texture data, FileItem writer) {
		writeTextureAsync(callDone, data, writer, true);
	}

	public static void writeTextureAsync(Action callDone, Texture data, FileItem writer, boolean gammaCorrect) {
		writeBitmapRegionAsync(callDone, data, writer, 0, 0, data.getW(), data.getHeight2(), gammaCorrect);
	}

	/**
	 * A TextureBatch is read directly at the requested region. Any other texture is first drawn
	 * into a temporary batch of width by height, with the source rectangle at startX, startY
	 * placed at the origin, and then the whole batch is read. Pixels are read on the calling
	 * thread; only the file write is queued.
	 */
	public static void writeBitmapRegionAsync(Action callDone, Texture data, FileItem writer, int startX, int startY, int width, int height, boolean gammaCorrect) {
		if (data instanceof TextureBatch) {
			TextureBatch fb = (TextureBatch) data;
			writeBitmapAsyncFlagged(callDone, fb.read(startX, startY, width, height), writer, gammaCorrect);
		} else {
			app.graphics.TextureService api = AppContext.services();
			TextureBatch fb = api.createBatch(width, height);
			fb.draw(data, 0, 0, width, height, startX, startY, width, height);
			writeBitmapAsyncFlagged(callDone, fb.read(0, 0, width, height), writer, gammaCorrect);
			// The temporary batch is released after its pixels have been read into the Bitmap
			// handed to the queued task.
			fb.release();
		}
	}

	public static void writeTextAsync(Action callDone, String data, FileItem writer){
		writeTextAsyncWithOptions(callDone, data, writer, null);
	}

	public static void writeTextAsyncWithOptions(Action callDone, String data, FileItem writer, BaseCodec options){
		AppContext.instance().enqueue(new WriteStringTask(data, writer, options, callDone));
	}

	public static void writeText(String data, FileItem writer) throws IoError {
		writeTextWithOptions(data, writer, null);
	}

	/**
	 * The CharsetWriter encodes with options, which writeText and writeTextAsync pass as null; it
	 * is closed even when writing fails.
	 */
	public static void writeTextWithOptions(String data, FileItem writer, BaseCodec options) throws IoError {
		CharsetWriter output = new CharsetWriter(new DelegatingByteSink(writer.openStream()), options);
		try {
			output.writeChars(data);
		} finally {
			output.close();
		}
	}
}
