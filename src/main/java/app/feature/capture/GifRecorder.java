/*
 * Worker that captures one display region each time it runs and collects the frames in a shared
 * list. Once the given time reaches durationMs, it encodes all frames with SpriteEncoder and hands
 * the bytes to an asynchronous file write, reported through AnimationCallback.
 */
package app.feature.capture;

import anime.frame.SpriteEncoder;
import app.image.Bitmap;
import app.loader2.FileWriter;
import app.logging.Logs;
import app.render.task.Worker;
import app.storage.StorageFile;

import java.util.List;

/**
 Captures a frame every 100 ms until the recording time is over, then writes the frames as a GIF.
 **/
public final class GifRecorder implements Worker{
	public final int durationMs;
	
	public final int x, y, width, height;
	
	public final List<Bitmap> frames;
	
	public final DisplayController display;
	
	public final StorageFile outputFile;
	
	public GifRecorder(List<Bitmap> frames, DisplayController display, int x, int y, int width, int height, int durationMs, StorageFile outputFile){
		this.frames = frames;
		this.display = display;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.durationMs = durationMs;
		this.outputFile = outputFile;
	}
	
	@Override
	public long execute(long time){
		// The frame is added before the time check, so the final run also contributes a frame.
		this.frames.add(ScreenCapture.captureRegion(this.display, this.x, this.y, this.width, this.height));
		if (time >= this.durationMs){
			try{
				byte[] data = SpriteEncoder.encodeTiles(this.frames.toArray(new Bitmap[this.frames.size()]), 100, 0);
				FileWriter.writeBytesAsync(new AnimationCallback(this), data, this.outputFile);
				// The worker returns -1 both after starting the write and after an encoding
				// failure, so it stops either way and the frames are not encoded again.
				return -1L;
			}catch (Exception e){
				Logs.error("Error creating GIF byte-array.", e);
			}
			return -1L;
		}
		// Asks to run again 100 ms later.
		return time + 100L;
	}
}
