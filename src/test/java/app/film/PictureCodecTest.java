package app.film;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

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

    /** A sound goes through its own branch and is read back as the shared empty sound. */
    @Test
    public void soundTakesTheSoundBranch() {
        Picture back = Picture.FACTORY.readValue(Picture.FACTORY.toBytes(new Sound2()));

        assertSame(Sound2.EMPTY2, back);
    }
}
