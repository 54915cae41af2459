/*
 * Scales the wrapped mesh by a single factor: size answers are multiplied and rounded, and drawing
 * scales the drawer around the mesh's draw. With no mesh every query gives 0 and nothing is drawn.
 */
package app.ui.layout2;

import app.graphics.texture.Drawer;
import app.math.MathUtils;
import app.mesh.Mesh;

public class ScaleWrapper extends BaseWrapper {
	
	public float scale;
	
	/**
	 * Constructs a ScaleWrapper
	 * @param 	drawable	Drawable to be scaled
	 * @param 	scale
	 */
	public ScaleWrapper(Mesh drawable, float scale) {
		setDrawable(drawable);
		this.scale = scale;
	}
	
	@Override
	public void setDrawable(Mesh drawable) {
		super.setDrawable(drawable);
	}
	
	@Override
	public int getHeight() {
		Mesh d = getDrawable();
		if (d != null)
			return MathUtils.roundToInt(d.getHeight()*scale);
		else
			return 0;
	}
	
	@Override
	public Mesh getDrawable() {
		return super.getDrawable();
	}

	@Override
	public int getCoordinate(int n) {
		Mesh d = getDrawable();
		if (d != null) {
			// n is first mapped back into the mesh's unscaled space. Example: scale 2 and n 10
			// query the mesh at 5, and an answer of 8 becomes 16.
			return MathUtils.roundToInt(d.getCoordinate(MathUtils.roundToInt(n/scale))*scale);
		} else
			return 0;
	}

	@Override
	public int getSpan(int n) {
		Mesh d = getDrawable();
		if (d != null)
			return MathUtils.roundToInt(d.getSpan(MathUtils.roundToInt(n/scale))*scale);
		else
			return 0;
	}

	@Override
	public int getWidth() {
		Mesh d = getDrawable();
		if (d != null)
			return MathUtils.roundToInt(d.getWidth()*scale);
		else
			return 0;
	}

	@Override
	public void drawRegionWithFlags(Drawer drawer, int x, int y, int w, int h, long flags) {
		Mesh d = getDrawable();
		if (d != null) {
			drawer.scale(scale);
			// Width and height are divided by the scale so that, once the drawer scales, the mesh
			// covers exactly the caller's box.
			d.drawRegionWithFlags(drawer, x, y, MathUtils.roundToInt(w/scale), MathUtils.roundToInt(h/scale), flags);
			drawer.resetScale();
		}
	}	
}
