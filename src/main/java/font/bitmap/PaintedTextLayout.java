/*
 * Wraps a layout so a plain integer color can be drawn through a text style. All measuring and the
 * style draw pass straight to the wrapped layout; only the color draw differs, installing the
 * color as the style's shader for one delegate draw. A layout from the constructor alone has no
 * style until one is assigned, and both copy and the color draw need it.
 */
package font.bitmap;

import app.graphics.shader.ConstantShader;
import app.graphics.shader.Shader;
import app.graphics.texture.Drawer;

/**
 * Used only for drawing with a single color; every measurement goes straight to the wrapped
 * layout.
 */
public final class PaintedTextLayout extends DelegatingTextLayout {

	/**
	 * Must be set, as withPaint does, before copy or the color draw; its color shader is replaced
	 * during a color draw and restored afterwards.
	 */
	public TextStyle paint;

	/**
	 * Per-instance constant shader reused on every color draw to carry the requested color; a copy
	 * gets its own from this initializer.
	 */
	public ConstantShader rasterState=ConstantShader.create();

	public PaintedTextLayout(TextLayout delegate) {
		super(delegate);
	}

	/**
	 * The given style is stored as is, so the caller and this layout share one TextStyle object.
	 */
	public static PaintedTextLayout withPaint(TextLayout layout, TextStyle paint) {
		final PaintedTextLayout rv=new PaintedTextLayout(layout);
		rv.paint=paint;
		return rv;
	}

	@Override
	public int measureWidth(CharSequence charLeft) {
		return delegate.measureWidth(charLeft);
	}

	@Override
	public int indexBefore(CharSequence text, int offset) {
		return delegate.indexBefore(text, offset);
	}

	@Override
	public TextLayout copy() {
		// Copies the wrapped layout and takes its style from paint.get() rather than storing the
		// same reference.
		final PaintedTextLayout rv=new PaintedTextLayout(delegate.copy());
		rv.paint=paint.get();
		return rv;
	}

	@Override
	public float getFontSize() {
		return delegate.getFontSize();
	}

	@Override
	public int offsetOf(int index) {
		return delegate.offsetOf(index);
	}

	@Override
	public int measureSpan(CharSequence text, int start, int end) {
		return delegate.measureSpan(text, start, end);
	}

	@Override
	public int length() {
		return delegate.length();
	}

	@Override
	public int measure(CharSequence text) {
		return delegate.measure(text);
	}

	@Override
	public int measurePrefix(CharSequence buffer, int width) {
		return delegate.measurePrefix(buffer, width);
	}

	@Override
	public int measureRange(int x, int y, CharSequence text, int start, int end, Justification fallbackJustification, Justification justification) {
		return delegate.measureRange(x, y, text, start, end, fallbackJustification, justification);
	}

	@Override
	public void getBounds(Range bounds, int color, CharSequence text, int start, int end, Justification fallbackJustification, Justification justification) {
		delegate.getBounds(bounds, color, text, start, end, fallbackJustification, justification);
	}

	@Override
	public void draw(Drawer resources, CharSequence text, int color, int start, int end, int x, int y, Justification fallbackJustification, Justification justification) {
		// temporarily swap the paint's color for a constant one
		final Shader existing=paint.getColor();

		// Loading the color into the reused shader and installing it makes the delegate's style
		// draw use exactly this color.
		rasterState.setValue(color);
		paint.setColor(rasterState);

		delegate.draw(resources, text, paint, start, end, x, y, fallbackJustification, justification);

		// Puts the saved shader back so the shared style is unchanged for later draws.
		paint.setColor(existing);
	}

	@Override
	public void draw(Drawer drawer, CharSequence text, TextStyle paint, int start, int end, int x, int y, Justification fallbackJustification, Justification justification) {
		delegate.draw(drawer, text, paint, start, end, x, y, fallbackJustification, justification);
	}

}
