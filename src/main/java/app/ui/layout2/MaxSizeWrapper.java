/*
 * Caps the wrapped mesh's size answers at a bound taken from maxWidth and maxHeight; with
 * keepAspect that bound is shrunk by the mesh's own height-to-width ratio. Each query rebuilds the
 * bound from the mesh's current size, then returns the smaller of the bound and the mesh's value.
 * With no mesh, every query gives 0.
 */
package app.ui.layout2;

import app.graphics.texture.Drawer;
import app.mesh.Mesh;

public class MaxSizeWrapper extends BaseWrapper {
	
	public int maxWidth, maxHeight;
	public boolean keepAspect;

	/**
	 * Constructs a MaxSizeWrapper
	 * 
	 * @param 	drawable	Drawable to be resized
	 * @param 	width
	 * @param 	height		
	 */
	public MaxSizeWrapper(Mesh drawable, int width, int height) {
		setDrawable(drawable);
		this.maxWidth = width;
		this.maxHeight = height;
		keepAspect = true;
	}

	@Override
	public void setDrawable(Mesh drawable) {
		super.setDrawable(drawable);
	}
	
	@Override
	public int getHeight() {
		Mesh d = getDrawable();
		if (d != null) {
			int width, height;
			int dH = d.getHeight(), dW = d.getWidth();
			// The zero checks keep the ratio from dividing by zero, so a mesh with no size falls
			// back to the plain maximum. Example: maxWidth 100, maxHeight 50, dH 40 and dW 80 give
			// 2000 < 8000, so the bound is 50*40/80 = 25 and the result is min(25, 40) = 25.
			if (keepAspect && dH != 0 && dW != 0)
				if (maxHeight*dH < maxWidth*dW)
					width = maxHeight*dH/dW;
				else
					width = maxWidth;
			else
				width = maxWidth;
			height = d.getHeight();
			return (width <= height ? width : height);
		} else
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
			int x, width;
			// The argument is capped before it reaches the mesh, so the mesh is never asked beyond
			// maxHeight.
			if (n > maxHeight) n = maxHeight;
			int dH = d.getHeight(), dW = d.getWidth();
			if (keepAspect && dH != 0 && dW != 0)
				if (maxHeight*dH < maxWidth*dW)
					width = maxHeight*dH/dW;
				else
					width = maxWidth;
			else
				width = maxWidth;
			x = d.getCoordinate(n);
			return (width <= x ? width : x);
		} else
			return 0;
	}

	@Override
	public int getSpan(int n) {
		Mesh d = getDrawable();
		if (d != null) {
			int y, height;
			// Same cap as in getCoordinate, but against maxWidth.
			if (n > maxWidth) n = maxWidth;
			int dH = d.getHeight(), dW = d.getWidth();
			if (keepAspect && dH != 0 && dW != 0)
				if (maxWidth*dW < maxHeight*dH)
					height = maxWidth*dW/dH;
				else
					height = maxHeight;
			else
				height = maxHeight;
			y = d.getSpan(n);
			return (height <= y ? height : y);
		} else
			return 0;
	}
	
	@Override
	public int getWidth() {
		Mesh d = getDrawable();
		if (d != null) {
			int width, height;
			int dH = d.getHeight(), dW = d.getWidth();
			if (keepAspect && dH != 0 && dW != 0)
				if (maxWidth*dW < maxHeight*dH)
					height = maxWidth*dW/dH;
				else
					height = maxHeight;
			else
				height = maxHeight;
			width = d.getWidth();
			return (height <= width ? height : width);				
		} else
			return 0;
	}

	@Override
	public void drawRegionWithFlags(Drawer drawer, int x, int y, int w, int h, long flags) {
		Mesh d = getDrawable();
		if (d != null)	d.drawRegionWithFlags(drawer, x, y, w, h, flags);
	}
}
