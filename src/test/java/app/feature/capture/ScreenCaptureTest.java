package app.feature.capture;

import static org.junit.Assert.assertEquals;

import app.image.Bitmap;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ScreenCaptureTest {

    /** A display whose frame buffer holds one translucent colour; only capture is answered. */
    private static DisplayController display(int argb) {
        return (DisplayController) Proxy.newProxyInstance(DisplayController.class.getClassLoader(),
                new Class<?>[] {DisplayController.class}, (proxy, method, args) -> {
                    if (method.getName().equals("capture")) {
                        Bitmap target = (Bitmap) args[4];
                        for (int y = 0; y < (int) args[3]; y++) {
                            for (int x = 0; x < (int) args[2]; x++) {
                                target.setPixel(x, y, argb);
                            }
                        }
                    }
                    return null;
                });
    }

    @Test
    public void capturedPixelsKeepTheirColourAndBecomeOpaque() {
        Bitmap shot = ScreenCapture.captureRegion(display(0x40112233), 5, 7, 3, 2);
        assertEquals(3, shot.getW());
        assertEquals(2, shot.getHeight2());
        for (int y = 0; y < 2; y++) {
            for (int x = 0; x < 3; x++) {
                assertEquals(0xFF112233, shot.getPixel(x, y));
            }
        }
    }

    @Test
    public void recorderTakesAFrameEveryHundredMillisecondsUntilTheDuration() {
        List<Bitmap> frames = new ArrayList<>();
        GifRecorder recorder = new GifRecorder(frames, display(0xFF000000), 0, 0, 4, 4, 300, null);
        assertEquals(100L, recorder.execute(0L));
        assertEquals(200L, recorder.execute(100L));
        assertEquals(300L, recorder.execute(200L));
        assertEquals(3, frames.size());
        assertEquals(0xFF000000, frames.get(2).getPixel(3, 3));
    }
}
