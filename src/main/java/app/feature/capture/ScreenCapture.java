/*
 * Static helpers that copy the display into bitmaps, save screenshots as PNG files, and start GIF
 * recordings of the area around the mouse pointer. Captures go through DisplayController.capture,
 * and the alpha bytes are then forced to their maximum. Files are written asynchronously through
 * FileWriter, and callbacks log the result. Recording is scheduled on the runtime as a
 * GifRecorder, which captures frames over later runs.
 */
package app.feature.capture;

import app.clock.sync.DateFormatter;
import app.distribution.BuildConfig;
import app.glyph.error.IoError;
import app.image.Bitmap;
import app.input.Mouse;
import app.layout.scale.DeviceSize;
import app.loader2.FileWriter;
import app.nav.AppContext;
import app.software.catalog.SoftwareReport.SoftwareReportHolder;
import app.storage.StorageFile;

import java.util.ArrayList;
import java.util.List;

public final class ScreenCapture{
	
	public static Bitmap captureImage(DisplayController display){
		// Captures the whole display at its scaled pixel size, not its raw width.
		return captureRegion(display, 0, 0, display.getPixelWidth(), display.getPixelHeight());
	}
	
	public static Bitmap captureRegion(DisplayController display, int x, int y, int w, int h){
		Bitmap result = Bitmap.create(w, h);
		drawCaptureInto(result, display, x, y, w, h);
		return result;
	}
	
	public static void drawCaptureInto(Bitmap surface, DisplayController display, int x, int y, int w, int h){
		display.capture(x, y, w, h, surface);
		// Every pixel's alpha byte is set to -1 (0xFF), its largest value, whatever the display
		// returned.
		for (int cY = 0; cY < h; cY++){
			for (int cX = 0; cX < w; cX++){
				byte alpha = surface.getAlpha(cX, cY);
				if (alpha != -1){
					surface.setAlpha(cX, cY, (byte) -1);
				}
			}
		}
	}
	
	public static StorageFile createOutputFile(int width, int height) throws IoError{
		StorageFile scnFolder = AppContext.storage().folder("scn/");
		// Creates the scn folder before resolving the file name, so the later write has a place to
		// go.
		scnFolder.create();
		BuildConfig config = AppContext.runtime().buildConfig();
		// The app name comes from the software report's identity if one exists, otherwise from the
		// app mode, and otherwise from the literal "app".
		String appName = SoftwareReportHolder.getInstance() != null ? SoftwareReportHolder.getInstance().getIdentity().getIdentifier() : (config.getAppMode() != null ? config.getAppMode() : "app");
		StringBuilder fn = new StringBuilder();
		fn.append("scn_");
		fn.append(appName);
		fn.append("_v").append(config.getBuild().format());
		fn.append("_d").append(DateFormatter.getInstance().format("{yyyy}{MM}{dd}_n{hh}{mm}{ss}"));
		fn.append("_c").append(width).append("x").append(height);
		fn.append(".png");
		return scnFolder.resolve(fn.toString());
	}
	
	public static void saveFittedScreenshot(boolean includePadding) throws IoError{
		DisplayController display = AppContext.display().get();
		DeviceSize deviceInfo = DeviceSize.fromDevice(display);
		int displayWidth;
		int displayHeight;
		if (deviceInfo != null){
			// With padding, uses the device's physical size; without it, uses the plain size. With
			// no DeviceSize, it falls back to the display width and screen height.
			displayWidth = includePadding ? deviceInfo.getPhysicalWidth() : deviceInfo.getWidth();
			displayHeight = includePadding ? deviceInfo.getPhysicalHeight() : deviceInfo.getHeight();
		}else{
			displayWidth = display.getWidth();
			displayHeight = display.getScreenHeight();
		}
		saveScaledScreenshot(createOutputFile(displayWidth, displayHeight), display, displayWidth, displayHeight);
	}
	
	public static void saveScreenshot(StorageFile outputFile){
		saveScreenshot(outputFile, AppContext.display().get());
	}
	
	public static void saveScreenshot(StorageFile outputFile, DisplayController display){
		saveScaledScreenshot(outputFile, display, display.getWidth(), display.getScreenHeight());
	}
	
	public static void saveScaledScreenshot(StorageFile outputFile, DisplayController display, int canvasWidth, int canvasHeight){
		Bitmap screenShot = captureImage(display);
		Bitmap image;
		// A capture that already matches the canvas is written as it is. For example, a 1600x1200
		// capture into an 800x600 canvas sets fit to true, while an 800x1400 canvas sets it to
		// false, because fit needs the canvas to be smaller on both axes.
		if ((screenShot.getW() != canvasWidth) || (screenShot.getHeight2() != canvasHeight)){
			boolean fit = (canvasWidth < screenShot.getW()) && (canvasHeight < screenShot.getHeight2());
			image = Bitmap.create(canvasWidth, canvasHeight);
			image.draw(screenShot, 0, 0, canvasWidth, canvasHeight, fit);
		}else{
			image = screenShot;
		}
		FileWriter.writeBitmapAsync(new ScreenshotCallback(outputFile), image, outputFile);
	}
	
	public static void saveRecording() throws IoError{
		Mouse mouse = AppContext.display().mouse();
		// Without a mouse, nothing is recorded and no folder is created.
		if (mouse != null){
			StorageFile sceneFolder = AppContext.storage().folder("rec/");
			sceneFolder.create();
			int recordWidth = 480;
			int recordHeight = 320;
			int recordingDuration = 4000;
			int centerX = mouse.getX();
			int centerY = mouse.getY();
			// The 480x320 region is centered on the pointer, and its start can be negative. For
			// example, a pointer at 100,100 gives a start of -140,-60.
			int startX = centerX - recordWidth / 2;
			int startY = centerY - recordHeight / 2;
			BuildConfig config = AppContext.runtime().buildConfig();
			String appName = SoftwareReportHolder.getInstance() != null ? SoftwareReportHolder.getInstance().getIdentity().getIdentifier() : (config.getAppMode() != null ? config.getAppMode() : "app");
			StringBuilder fn = new StringBuilder();
			fn.append("ani_");
			fn.append(appName);
			fn.append("_v").append(config.getBuild().format());
			fn.append("_d").append(DateFormatter.getInstance().format("{yyyy}{MM}{dd}_n{hh}{mm}{ss}"));
			fn.append("_c").append(recordWidth).append("x").append(recordHeight);
			fn.append("_t").append(recordingDuration);
			fn.append(".gif");
			StorageFile file = sceneFolder.resolve(fn.toString());
			startRecording(recordingDuration, startX, startY, recordWidth, recordHeight, file);
		}
	}
	
	public static void startRecording(int recordingTime, int x, int y, int width, int height, StorageFile output){
		startRecording(recordingTime, x, y, width, height, output, AppContext.display().get());
	}
	
	public static void startRecording(int recordingTime, int x, int y, int width, int height, StorageFile output, DisplayController display){
		// room for one frame per 100 ms, plus spare capacity
		List<Bitmap> animation = new ArrayList<>(recordingTime / 100 + 2);
		
		app.render.task.Worker task = new GifRecorder(animation, display, x, y, width, height, recordingTime, output);
		
		// Capture starts only when the runtime runs the task; this method returns right away.
		AppContext.runtime().schedule(task);
	}
	
}
