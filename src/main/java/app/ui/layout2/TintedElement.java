package app.ui.layout2;

import app.graphics.texture.Drawer;
import app.mesh.Mesh;

/**
 * Draws the wrapped mesh moved right by a set offset; sizes pass through unchanged.
 */
public class TintedElement extends BaseWrapper {

	public int offsetX;

	public TintedElement(Mesh drawable) {
		setDrawable(drawable);
	}

	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	@Override
	public int getCoordinate(int n) {
		Mesh d = getDrawable();
		return d != null ? d.getCoordinate(n) : 0;
	}

	@Override
	public int getSpan(int n) {
		Mesh d = getDrawable();
		return d != null ? d.getSpan(n) : 0;
	}

	@Override
	public int getWidth() {
		Mesh d = getDrawable();
		return d != null ? d.getWidth() : 0;
	}

	@Override
	public int getHeight() {
		Mesh d = getDrawable();
		return d != null ? d.getHeight() : 0;
	}

	@Override
	public void drawRegionWithFlags(Drawer drawer, int x, int y, int w, int h, long flags) {
		Mesh d = getDrawable();
		if (d != null) {
			d.drawRegionWithFlags(drawer, x + offsetX, y, w, h, flags);
		}
	}
}
