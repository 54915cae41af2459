package anime.frame;

import static org.junit.Assert.assertEquals;

import app.image.Bitmap;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import org.junit.Test;

public class SpriteEncoderTest {

    @Test
    public void recordedFramesDecodeAsAnAnimatedGif() throws Exception {
        Bitmap red = Bitmap.create(40, 30, 0xFFFF0000);
        Bitmap mixed = Bitmap.create(40, 30, 0xFF0000FF);
        for (int x = 0; x < 40; x++) {
            mixed.setPixel(x, x % 30, x % 2 == 0 ? 0xFFFFFFFF : 0x00000000);
        }
        byte[] gif = SpriteEncoder.encodeTiles(new Bitmap[]{red, mixed}, 100, 0);

        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(gif))) {
            reader.setInput(in);
            assertEquals(2, reader.getNumImages(true));
            BufferedImage first = reader.read(0);
            BufferedImage second = reader.read(1);
            assertEquals(40, first.getWidth());
            assertEquals(30, first.getHeight());
            assertEquals(0xFFFF0000, first.getRGB(39, 29));
            assertEquals(0xFF0000FF, second.getRGB(1, 0));
            assertEquals(0xFFFFFFFF, second.getRGB(2, 2));
            assertEquals(0, second.getRGB(3, 3) >>> 24);
        }
    }
}
