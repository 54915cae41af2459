package app.idol.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.color.HsvOffset;
import app.emoticon.FontFactory;
import app.image.Bitmap;
import org.junit.Test;

/** Avatar sprites: a variant's frames and colour filters survive encoding and decoding. */
public class VariantAdapterTest {

    private static Group.Variant variant(HsvOffset[] filters) {
        Bitmap frame = Bitmap.create(3, 2, 0xff102030);
        frame.setPixel(2, 1, 0xffa0b0c0);
        frame.setPixel(1, 0, 0);
        Group.Variant v = new Group.Variant();
        v.name = "knight";
        v.label = "Knight";
        v.bitmaps = new Bitmap[] {frame};
        v.filters = filters;
        v.flag = true;
        return v;
    }

    @Test
    public void variantKeepsItsFramesAndFilters() {
        HsvOffset tint = new HsvOffset();
        tint.hueShift = 0.25f;

        Group.Variant back = Group.Variant.ADAPTER.readValue(
                Group.Variant.ADAPTER.toBytes(variant(new HsvOffset[] {tint})));

        assertEquals("knight", back.name);
        assertEquals("Knight", back.getLabel());
        assertTrue(back.flag);
        assertEquals(3, back.bitmaps[0].getW());
        assertEquals(2, back.bitmaps[0].getHeight2());
        assertEquals(0xff102030, back.bitmaps[0].getPixel(0, 0));
        assertEquals(0xffa0b0c0, back.bitmaps[0].getPixel(2, 1));
        assertEquals(1, back.filters.length);
        assertEquals(0.25f, HsvOffset.getHueShift(back.filters[0]), 0f);
        // The tinted frame keeps the transparent pixel transparent.
        assertEquals(0, back.getFrame(1).buildBitmap().getPixel(1, 0));
        // In the editor's 42x42 frame button the 3x2 frame stays 3 wide and 2 high.
        assertEquals(3, FontFactory.createInset(back.getFrame(1), 42, 42).getWidth());
        assertEquals(2, FontFactory.createInset(back.getFrame(1), 42, 42).getHeight());
    }

    @Test
    public void variantWithoutFiltersReadsBackWithoutFilters() {
        Group.Variant back = Group.Variant.ADAPTER.readValue(Group.Variant.ADAPTER.toBytes(variant(null)));

        assertNull(back.filters);
        // Without filters each bitmap gives one frame, after the blank leading frame the flag adds.
        assertEquals(2, back.getFrameCount());
    }
}
