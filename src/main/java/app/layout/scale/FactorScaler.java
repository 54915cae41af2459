/*
 * Scaler that multiplies one side by a fixed factor and rounds with MathUtils.roundToInt. The
 * other side and the density are ignored.
 */
package app.layout.scale;

import app.math.MathUtils;

public final class FactorScaler implements Scaler {
	public final float factor;

	public FactorScaler(final float factor) {
		this.factor = factor;
	}

	public float getFactor() {
		return factor;
	}

	/**
	 * For example, factor 1.5 and size 10 give 15.
	 */
	public int scaleBy(final int size) {
		return MathUtils.roundToInt(factor * size);
	}

	@Override
	public int scaleWidth(final int width, final int height, final float density) {
		return (scaleBy(width));
	}

	@Override
	public int scaleHeight(final int width, final int height, final float density) {
		// scaleSize does the same computation as scaleBy.
		return (scaleSize(height));
	}

	public int scaleSize(final int size) {
		return MathUtils.roundToInt(factor * size);
	}
}
