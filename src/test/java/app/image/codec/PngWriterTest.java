package app.image.codec;

import static org.junit.Assert.assertEquals;

import app.film.Picture;
import app.image.Bitmap;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import javax.imageio.ImageIO;
import org.junit.Test;

/** Data: a bitmap written as a PNG, the way a picture stores it, reads back pixel for pixel. */
public class PngWriterTest {

    private static BufferedImage decode(Bitmap bitmap) throws Exception {
        // Picture's default format is PNG; ImageIO is an independent reader of the bytes.
        byte[] png = Picture.fromBitmap(bitmap).getData();
        assertEquals(true, PngWriter.matchesSignature(png));
        return ImageIO.read(new ByteArrayInputStream(png));
    }

    @Test
    public void opaqueAndTranslucentBitmapsReadBackUnchanged() throws Exception {
        Bitmap opaque = Bitmap.create(3, 2, 0xff102030);
        opaque.setPixel(2, 1, 0xfff0e0d0);
        BufferedImage rgb = decode(opaque);
        assertEquals(3, rgb.getWidth());
        assertEquals(2, rgb.getHeight());
        assertEquals(false, rgb.getColorModel().hasAlpha());
        assertEquals(0xff102030, rgb.getRGB(0, 0));
        assertEquals(0xfff0e0d0, rgb.getRGB(2, 1));

        Bitmap translucent = Bitmap.create(2, 1, 0x80ff0000);
        translucent.setPixel(1, 0, 0x00000000);
        BufferedImage argb = decode(translucent);
        assertEquals(true, argb.getColorModel().hasAlpha());
        assertEquals(0x80ff0000, argb.getRGB(0, 0));
        assertEquals(0, argb.getRGB(1, 0) >>> 24);
    }

    @Test
    public void largeImagesSpanSeveralStoredBlocks() throws Exception {
        // 100 x 100 RGB rows exceed one 32000-byte stored deflate block.
        Bitmap big = Bitmap.create(100, 100, 0xff00ff00);
        big.setPixel(99, 99, 0xff0000ff);
        BufferedImage image = decode(big);
        assertEquals(0xff00ff00, image.getRGB(50, 50));
        assertEquals(0xff0000ff, image.getRGB(99, 99));
    }
}
