/*
 * Wraps a layout so it reports and draws at another size through one scale factor. Measurements
 * from the wrapped layout are multiplied by the scale and rounded up to whole pixels, width limits
 * passed in are divided back into wrapped units first, and both draws scale the drawer around the
 * wrapped layout's draw.
 */
package font.bitmap;

import static app.math.MathUtils.ceilToInt;
import static app.math.MathUtils.roundToInt;

import app.graphics.texture.Drawer;

public final class ScaledTextLayout extends DelegatingTextLayout {

	/**
	 * Ratio of output size to wrapped size, so 2 doubles every measurement; a layout built by the
	 * constructor alone has scale 0 until it is set.
	 */
	public float scale;

	public ScaledTextLayout(TextLayout delegate) {
		super(delegate);
	}

	public static ScaledTextLayout withScale(TextLayout layout, float scale) {
		final ScaledTextLayout rv=new ScaledTextLayout(layout);
		rv.scale=scale;
		return rv;
	}

	/**
	 * Scale is target over the wrapped font size: a target of 24 on a 16 font gives 1.5, and
	 * getFontSize then reports 24.
	 */
	public static ScaledTextLayout withTargetHeight(TextLayout layout, float targetHeight) {
		return withScale(layout, targetHeight/layout.getFontSize());
	}

	@Override
	public int indexBefore(CharSequence text, int offset) {
		return ceilToInt(scale*delegate.indexBefore(text, ceilToInt(offset/scale)));
	}

	@Override
	public TextLayout copy() {
		final ScaledTextLayout rv=new ScaledTextLayout(delegate.copy());
		rv.scale=scale;
		return rv;
	}

	@Override
	public float getFontSize() {
		return delegate.getFontSize()*scale;
	}

	@Override
	public int measureWidth(CharSequence charLeft) {
		// Rounded up to a whole pixel: a wrapped width of 7 at scale 1.5 is 10.5, reported as 11.
		return ceilToInt(scale*delegate.measureWidth(charLeft));
	}

	@Override
	public int offsetOf(int index) {
		return ceilToInt(scale*delegate.offsetOf(index));
	}

	@Override
	public int measureSpan(CharSequence text, int start, int end) {
		return ceilToInt(scale*delegate.measureSpan(text, start, end));
	}

	@Override
	public int length() {
		return ceilToInt(scale*delegate.length());
	}

	@Override
	public int measure(CharSequence text) {
		return ceilToInt(scale*delegate.measure(text));
	}

	@Override
	public int measurePrefix(CharSequence buffer, int width) {
		// The limit is turned into wrapped units and the answer scaled back: width 30 at scale 2
		// asks the delegate about 15, and its answer 14 becomes 28.
		return ceilToInt(scale*delegate.measurePrefix(buffer, ceilToInt(width/scale)));
	}

	@Override
	public int measureRange(int x, int y, CharSequence text, int start, int end, Justification fallbackJustification, Justification justification) {
		return delegate.measureRange(roundToInt(x/scale), roundToInt(y/scale), text, ceilToInt(start/scale), ceilToInt(end/scale), fallbackJustification, justification);
	}

	@Override
	public void getBounds(Range bounds, int color, CharSequence text, int start, int end, Justification fallbackJustification, Justification justification) {
		delegate.getBounds(bounds, color, text, ceilToInt(start/scale), ceilToInt(end/scale), fallbackJustification, justification);

		// Bounds come back in wrapped units and are scaled by truncation rather than rounding up:
		// 7 at scale 1.5 becomes 10.
		bounds.start=(int)(bounds.start*scale);
		bounds.end=(int)(bounds.end*scale);
	}

	@Override
	public void draw(Drawer drawer, CharSequence text, int color, int start, int end, int x, int y, Justification fallbackJustification, Justification justification) {
		// Scaling the drawer first lets the delegate draw at its own size while the output is
		// enlarged; x and y are divided by the scale so they land at the requested place once
		// scaled.
		drawer.scale(scale);

		delegate.draw(drawer, text, color, ceilToInt(start/scale), ceilToInt(end/scale), ceilToInt(x/scale), ceilToInt(y/scale), fallbackJustification, justification);

		// Resets the drawer so later drawing is not scaled.
		drawer.resetScale();
	}

	@Override
	public void draw(Drawer drawer, CharSequence text, TextStyle paint, int start, int end, int x, int y, Justification fallbackJustification, Justification justification) {
		// Same scale-then-reset bracket as the color draw, so the drawer's scale only applies to
		// this delegate draw.
		drawer.scale(scale);

		delegate.draw(drawer, text, paint, ceilToInt(start/scale), ceilToInt(end/scale), ceilToInt(x/scale), ceilToInt(y/scale), fallbackJustification, justification);

		drawer.resetScale();
	}

}
