/*
 * Wraps a mesh but answers every size query from its own two fields, ignoring both the wrapped
 * mesh and the argument n. Drawing goes straight to the mesh with the caller's region. Retain and
 * release still reach the mesh through BaseWrapper.
 */
package app.ui.layout2;

import app.graphics.texture.Drawer;
import app.mesh.Mesh;

public class FixedSizeWrapper extends BaseWrapper {
	
	public int width, height;

	/**
	 * Constructs a FixedSizeWrapper
	 * 
	 * @param 	width		
	 * @param 	height
	 */
	public FixedSizeWrapper(int width, int height) {
		this(width, height, null);
	}

	@Override
	public void setDrawable(Mesh drawable) {
		super.setDrawable(drawable);
	}
	
	@Override
	public int getHeight() {
		return width;
	}
	
	@Override
	public Mesh getDrawable() {
		return super.getDrawable();
	}
	
	/**
	 * Constructs a FixedSizeWrapper
	 * 
	 * @param 	drawable	Drawable to be sized
	 * @param 	width		
	 * @param 	height
	 */
	public FixedSizeWrapper(int width, int height, Mesh drawable) {
		setDrawable(drawable);
		this.width = width;
		this.height = height;
	}

	@Override
	public int getCoordinate(int n) {
		return height;
	}

	@Override
	public int getSpan(int n) {
		return width;
	}

	@Override
	public int getWidth() {
		return height;
	}

	@Override
	public void drawRegionWithFlags(Drawer drawer, int x, int y, int w, int h, long flags) {
		Mesh d = getDrawable();
		// With no mesh nothing is drawn, yet the fixed sizes are still reported.
		if (d != null)	d.drawRegionWithFlags(drawer, x, y, w, h, flags);
	}
}
