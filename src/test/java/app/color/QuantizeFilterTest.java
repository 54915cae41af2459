package app.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import app.image.Bitmap;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class QuantizeFilterTest {

    private static Set<Integer> colorsOf(Bitmap image) {
        Set<Integer> colors = new HashSet<>();
        for (int y = 0; y < image.getHeight2(); y++) {
            for (int x = 0; x < image.getW(); x++) {
                colors.add(image.getPixel(x, y));
            }
        }
        return colors;
    }

    @Test
    public void nearColoursMergeAndFarOnesStayApart() {
        Bitmap image = Bitmap.create(4, 1, 0xff000000);
        image.setPixel(0, 0, 0xfff00000);
        image.setPixel(1, 0, 0xffe00000);
        image.setPixel(2, 0, 0xff0000f0);
        image.setPixel(3, 0, 0xff0000e0);

        new QuantizeFilter(2).filterImage(image);

        assertEquals(2, colorsOf(image).size());
        assertEquals(image.getPixel(0, 0), image.getPixel(1, 0));
        assertEquals(image.getPixel(2, 0), image.getPixel(3, 0));
        assertNotEquals(image.getPixel(0, 0), image.getPixel(2, 0));
    }

    @Test
    public void aThousandColoursReduceToTheLimitAndStayNearTheirOwn() {
        // 1024 distinct colours overflow the 512 leaves kept while inserting, so the tree merges early.
        Bitmap image = Bitmap.create(32, 32, 0);
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 32; x++) {
                image.setPixel(x, y, 0xff000000 | (x * 8) << 16 | (y * 8) << 8 | 0x40);
            }
        }

        new QuantizeFilter(16).filterImage(image);

        assertEquals(true, colorsOf(image).size() <= 16);
        for (int y = 0; y < 32; y += 31) {
            for (int x = 0; x < 32; x += 31) {
                int c = image.getPixel(x, y);
                assertEquals(x * 8, (c >> 16) & 0xff, 64);
                assertEquals(y * 8, (c >> 8) & 0xff, 64);
                assertEquals(0x40, c & 0xff, 64);
            }
        }
    }
}
