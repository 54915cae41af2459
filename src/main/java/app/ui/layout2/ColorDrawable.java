package app.ui.layout2;

import app.mesh.Mesh;
import app.graphics.texture.Drawer;

/**
 * Fills the whole given region with one color; it measures zero, so its size comes from the layout
 * around it.
 */
public class ColorDrawable extends Mesh.MeshAdapter {
	
	public int color;
	
	/**
	 * Constructs a Color Drawable
	 */
	public ColorDrawable() {
		// Default opaque color.
		this(-16777216);
	}
	
	@Override
	public void drawRegionWithFlags(Drawer drawer, int x, int y, int w, int h, long flags) {
		drawer.fillRect(x, y, w, h, color);
	}
	
	/**
	 * Sets the new color
	 * 
	 * @param	color	new color
	 */
	public void setColor(int color) {
		this.color = color;
	}
	
	/**
	 * Constructs a Color Drawable
	 * 
	 * @param	color	RGBA
	 */
	public ColorDrawable(int color) {
		// The color is passed as the fill value without change.
		setColor(color);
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
