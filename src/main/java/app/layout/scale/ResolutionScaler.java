/*
 * Scaler that turns a pixel size and density into a logical size. Sizes denser than densityMax are
 * first scaled down to that density. They are then raised so a landscape size is at least
 * contextMinWidth by contextMinHeight and a portrait size at least portraitMax by portraitMin,
 * keeping the aspect ratio. scaleWidth and scaleHeight repeat the same steps and each returns one
 * side.
 */
package app.layout.scale;

import app.math.MathUtils;

public final class ResolutionScaler implements Scaler {
	public final int contextMinWidth;
	public final int contextMinHeight;

	public final float densityMax;

	public final int portraitMax;
	public final int portraitMin;

	public ResolutionScaler(
			final int contextMinWidth,
			final int contextMinHeight,
			final float densityMax,
			final int portraitMax,
			final int portraitMin
	) {
		this.contextMinWidth = contextMinWidth;
		this.contextMinHeight = contextMinHeight;
		this.densityMax = densityMax;
		this.portraitMax = portraitMax;
		this.portraitMin = portraitMin;
	}

	public static ResolutionScaler defaults() {
		// These minimums match DeviceSize's 800x480 and 520x820 entries.
		return new ResolutionScaler(
				800, // contextMinWidth: 800px
				480, // contextMinHeight: 480px
				144.0f, // densityMax: 144ppi
				520, // portraitMax: 520px
				820 // portraitMin: 820px
		);
	}

	@Override
	public int scaleHeight(final int width, final int height, final float density) {
		// A non-positive or NaN density, or a non-positive side, returns the input unchanged.
		if ((width <= 0) || (height <= 0) || !(density > 0)) return (height);

		int newWidth = width;
		int newHeight = height;

		// For example, 2560x1600 at density 288 with a maximum of 144 becomes 1280x800.
		if (density > densityMax) {
			newWidth = MathUtils.roundToInt(((width * densityMax) / density));
			newHeight = MathUtils.roundToInt(((height * densityMax) / density));
		}

		// Only a strictly wider size is landscape, so a square size takes the portrait branch.
		if (width > height) {
			// landscape
			if (newWidth < contextMinWidth) {
				// For example, 640x360 at density 100 gives 800 * 360 / 640 = 450, which is below
				// 480, so the height becomes 480.
				newHeight = ((contextMinWidth * height) / width);
			}
			if (newHeight < contextMinHeight) {
				newWidth = ((width * contextMinHeight) / height);
				newHeight = contextMinHeight;
			}
		} else {
			// portrait
			if (newWidth < portraitMax) {
				// For example, 360x640 gives 520 * 640 / 360 = 924, which already meets 820.
				newHeight = ((portraitMax * height) / width);
			}
			if (newHeight < portraitMin) {
				newWidth = ((width * portraitMin) / height);
				newHeight = portraitMin;
			}
		}

		return (newHeight);
	}

	@Override
	public String toString() {
		return ("contextMin=" + contextMinWidth + "x" + contextMinHeight + " densityMax=" + densityMax);
	}

	@Override
	public int scaleWidth(final int width, final int height, final float density) {
		if ((width <= 0) || (height <= 0) || !(density > 0)) return (width);

		int newWidth = width;
		int newHeight = height;

		if (density > densityMax) {
			newWidth = MathUtils.roundToInt(((width * densityMax) / density));
			newHeight = MathUtils.roundToInt(((height * densityMax) / density));
		}

		if (width > height) {
			// landscape
			if (newWidth < contextMinWidth) {
				newWidth = contextMinWidth;
				newHeight = ((height * newWidth) / width);
			}
			if (newHeight < contextMinHeight) {
				newWidth = ((width * contextMinHeight) / height);
			}
		} else {
			// portrait
			if (newWidth < portraitMax) {
				newWidth = portraitMax;
				newHeight = (height * newWidth) / width;
			}
			if (newHeight < portraitMin) {
				newWidth = (width * portraitMin) / height;
			}
		}

		return (newWidth);
	}

}
