package app.film;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import app.image.Bitmap;
import game.platform.Started;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PictureCodecTest {

    /** A picture stored as bytes comes back as a plain picture holding the same bytes. */
    @Test
    public void pictureBytesRoundTrip() {
        byte[] data = {7, 1, 2, 3, 42};

        Picture back = Picture.FACTORY.readValue(Picture.FACTORY.toBytes(Picture.fromBytes(data)));

        assertFalse(back instanceof Sound2);
        assertArrayEquals(data, back.getData());
    }

    /** A loaded 4x2 picture is 4 wide and 2 high, as the started program's graphics load it. */
    @Test
    public void aLoadedPictureHasItsBitmapsSize() throws Exception {
        Started.start();
        Picture picture = Picture.fromBitmap(Bitmap.create(4, 2, 0xff102030));
        picture.retain();

        assertEquals(4, picture.getWidth());
        assertEquals(2, picture.getHeight());
    }

    /** A sound goes through its own branch and is read back as the shared empty sound. */
    @Test
    public void soundTakesTheSoundBranch() {
        Picture back = Picture.FACTORY.readValue(Picture.FACTORY.toBytes(new Sound2()));

        assertSame(Sound2.EMPTY2, back);
    }
}
