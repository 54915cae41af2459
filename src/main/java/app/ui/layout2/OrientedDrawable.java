/*
 * Fills whatever region it is given with a two-color linear gradient running left to right or top
 * to bottom. It reports zero for all sizes, so the region comes entirely from the caller.
 */
package app.ui.layout2;

import app.mesh.Mesh;
import app.glyph.error.RuntimeWrapperException;
import app.graphics.shader.GradientShader;
import app.graphics.texture.Drawer;
import app.mesh.layout.Orientation;

public class OrientedDrawable extends Mesh.MeshAdapter {
	
	public Orientation orientation;
	public int start, end;
	public GradientShader gradient;
	
	/**
	 * Constructs an OrientedDrawable.
	 * 
	 * @param	orientation	{@link Orientation}
	 * @param	startColor	Color at the Start Handle (RGBA)
	 * @param	endColor	Color at the End Handle	(RGBA)
	 */
	public OrientedDrawable(Orientation orientation, int startColor, int endColor) {
		this.orientation = orientation;
		this.start = startColor;
		this.end = endColor;
		this.gradient = GradientShader.create(GradientShader.CoordinateType.RELATIVE);
		// The start point is fixed here; only the end point depends on orientation.
		this.gradient.setStart(0, 0);
		applyOrientation();
	}
	
	@Override
	public void drawRegionWithFlags(Drawer drawer, int x, int y, int w, int h, long flags) {
		drawer.fillRect(x, y, w, h, this.gradient);
	}
	
	/**
	 * Writes the orientation and both colors into the shader. Drawing reads only the shader, so
	 * changes to the public fields take effect only after calling this again. It is final, so the
	 * call in the constructor cannot reach a subclass override. Any orientation other than the two
	 * handled throws.
	 */
	public final void applyOrientation() {
		switch (this.orientation) {
			case HORIZONTAL:
				this.gradient.setEnd(1, 0);
				break;
			case VERTICAL:
				this.gradient.setEnd(0, 1);
				break;
			default:
				throw new RuntimeWrapperException("Orientation not implemented: " + this.orientation);
		}
		this.gradient.setStartColor(this.start);
		this.gradient.setEndColor(this.end);		
	}
	
	@Override
	public int getWidth() {
		return 0;
	}

	@Override
	public int getCoordinate(int n) {
		return 0;
	}

	@Override
	public int getHeight() {
		return 0;
	}

	@Override
	public int getSpan(int n) {
		return 0;
	}

	@Override
	public void release() {
	}

	@Override
	public void retain() {
	}
}
