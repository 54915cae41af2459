package app.color;

import app.film.Picture;
import app.image.Bitmap;

/**
 * Static image reduction functionality
 */
public final class ImageReducer {

	/** Reduziert die Farbanzahl, bis die kodierten Bilddaten höchstens
	 * {@code maxBytes} groß sind; gelingt das nicht, wird null geliefert. */
	public static final Picture reduce(Picture pic, long maxBytes) {
		if (pic == null) return null;

		// An encoding that already fits is returned unchanged.
		int size = pic.getData().length;
		if (size <= maxBytes) {
			return pic;
		}

		Bitmap bmp1 = pic.getBitmap();

		// The first pass re-encodes the unquantised bitmap. The following passes quantise to 256,
		// 128, … down to 2 colours.
		for (int i = Integer.MAX_VALUE; i>=2; i/=2) {
			Bitmap bmp2;
			if (i == Integer.MAX_VALUE) {
				bmp2 = bmp1;
			}
			else {
				// Each pass quantises a fresh copy of the original, so quantisation never
				// compounds.
				bmp2 = bmp1.copy();
				ColorFilter quantize = new QuantizeFilter(i);
				quantize.filterImage(bmp2);
			}
			pic = Picture.fromBitmapWithFormat(bmp2, Picture.Format.INT_SMOOTH);
			size = pic.getData().length;

			if (size <= maxBytes) {
				return pic;
			}

			// After the first pass i becomes 512, and the loop's halving yields 256.
			if (i > 256) {
				// the next pass uses 256 colors
				i = 2 * 256;
			}
		}
		// Reached only if even 2 colours do not fit maxBytes.
		return null;
	}

}
