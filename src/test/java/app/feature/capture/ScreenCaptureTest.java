package app.feature.capture;

import static org.junit.Assert.assertEquals;

import app.image.Bitmap;
import app.nav.AppContext;

import com.badlogic.gdx.Gdx;

import game.platform.Frames;
import game.platform.Started;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.gl.StandInGL20;

@RunWith(RobolectricTestRunner.class)
public class ScreenCaptureTest {

    /** The running program's display, on a GL device whose frame buffer holds one translucent colour (RGBA bytes). */
    private static DisplayController display(int argb) throws Exception {
        Started.start();
        Frames.frames(1);
        Gdx.gl = Gdx.gl20 = new StandInGL20() {
            @Override
            public void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {
                for (int i = 0; i < width * height; i++) {
                    ((ByteBuffer) pixels).put(new byte[] {(byte) (argb >> 16), (byte) (argb >> 8), (byte) argb, (byte) (argb >>> 24)});
                }
            }
        };
        return AppContext.display().get();
    }

    @Test
    public void capturedPixelsKeepTheirColourAndBecomeOpaque() throws Exception {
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
    public void recorderTakesAFrameEveryHundredMillisecondsUntilTheDuration() throws Exception {
        List<Bitmap> frames = new ArrayList<>();
        GifRecorder recorder = new GifRecorder(frames, display(0xFF000000), 0, 0, 4, 4, 300, null);
        assertEquals(100L, recorder.execute(0L));
        assertEquals(200L, recorder.execute(100L));
        assertEquals(300L, recorder.execute(200L));
        assertEquals(3, frames.size());
        assertEquals(0xFF000000, frames.get(2).getPixel(3, 3));
    }
}
