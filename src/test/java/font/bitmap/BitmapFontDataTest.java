package font.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import app.codec.PixelWidthGlyphs;
import app.glyph.error.GeneralError;
import org.junit.Test;

public class BitmapFontDataTest {

    // The head of gui/txt.fnt as the skin ships it, cut to four glyphs and one kerning pair.
    private static final String FONT =
            "info face=\"Arial\" size=-15 bold=0 italic=0 charset=\"\" unicode=1 stretchH=100 smooth=1 aa=2 padding=0,1,1,0 spacing=1,1 outline=0\n"
            + "common lineHeight=18 base=14 scaleW=256 scaleH=512 pages=1 packed=0\n"
            + "page id=0 file=\"txt.png\"\n"
            + "chars count=4\n"
            + "char id=32   x=253   y=58    width=2     height=2     xoffset=0     yoffset=14    xadvance=4     page=0  chnl=15\n"
            + "char id=65   x=13    y=33    width=12    height=12    xoffset=0     yoffset=3     xadvance=9     page=0  chnl=15\n"
            + "char id=105  x=195   y=55    width=3     height=12    xoffset=1     yoffset=3     xadvance=3     page=0  chnl=15\n"
            + "char id=108  x=252   y=16    width=3     height=12    xoffset=1     yoffset=3     xadvance=3     page=0  chnl=15\n"
            + "kernings count=1\n"
            + "kerning first=32  second=65  amount=-1\n";

    private static BitmapFontData shippedFont() throws Exception {
        return BitmapFontData.parse(FONT);
    }

    @Test
    public void shippedTextFontGivesMetricsGlyphsAndKerning() throws Exception {
        BitmapFontData font = shippedFont();
        assertEquals("Arial", font.face);
        assertEquals(18, font.getLineHeight());
        assertEquals(14, font.getBase());
        BitmapFontData.Glyph a = font.getGlyph('A');
        assertEquals(13, a.srcX);
        assertEquals(33, a.srcY);
        assertEquals(12, a.width);
        assertEquals(9, a.xAdvance);
        assertEquals(-1, font.getGlyph(' ').getKerning('A'));
        assertNull(font.getGlyph('\u4e00'));
    }

    @Test
    public void spacingGlyphsAdvanceByTheirPixelWidth() throws Exception {
        BitmapFontData font = shippedFont();
        for (int width = 0; width <= PixelWidthGlyphs.getMaxPixelWidth(); width++) {
            assertEquals(width, font.getGlyph(PixelWidthGlyphs.pixelWidthChar(width)).xAdvance);
        }
    }

    @Test
    public void monospaceGivesTheWidestAdvanceToEveryGlyph() throws Exception {
        BitmapFontData font = shippedFont();
        font.makeMonospace("iA");
        assertEquals(9, font.getGlyph('i').xAdvance);
        assertEquals(9, font.getGlyph('A').xAdvance);
        assertEquals(3, font.getGlyph('l').xAdvance);
    }

    @Test
    public void unknownFormatIsRejected() throws Exception {
        try {
            BitmapFontData.parse("<font/>");
            fail();
        } catch (GeneralError expected) {
        }
    }
}
