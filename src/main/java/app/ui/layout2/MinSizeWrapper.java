/*
 * Raises the wrapped mesh's size answers to at least a bound built from minWidth and minHeight,
 * scaled by the mesh's height-to-width ratio when keepAspect is set. Each query recomputes the
 * bound and returns the larger of the bound and the mesh's value. With no mesh, height and
 * coordinate queries return minWidth, and width and span queries return minHeight, instead of 0.
 */
package app.ui.layout2;

import app.graphics.texture.Drawer;
import app.mesh.Mesh;

public class MinSizeWrapper extends BaseWrapper {
	
	public int minWidth, minHeight;
	public boolean keepAspect;

	/**
	 * Constructs a MinSizeWrapper
	 * 
	 * @param 	drawable	Drawable to be resized
	 * @param 	width
	 * @param 	height		
	 */
	public MinSizeWrapper(Mesh drawable, int width, int height) {
		setDrawable(drawable);
		this.minWidth = width;
		this.minHeight = height;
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
			// The zero checks avoid dividing by zero and fall back to minWidth. Example: minWidth
			// 30, minHeight 60, dH 20 and dW 10 give 1200 > 300, so the bound is 60*20/10 = 120
			// and the result is max(120, 20) = 120.
			if (keepAspect && dH != 0 && dW != 0)
				if (minHeight*dH > minWidth*dW)
					width = minHeight*dH/dW;
				else
					width = minWidth;
			else
				width = minWidth;
			height = d.getHeight();
			return (width > height ? width : height);
		} else
			return minWidth;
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
			int dH = d.getHeight(), dW = d.getWidth();
			if (keepAspect && dH != 0 && dW != 0)
				if (minHeight*dH > minWidth*dW)
					width = minHeight*dH/dW;
				else
					width = minWidth;
			else
				width = minWidth;
			x = d.getCoordinate(n);
			return (width > x ? width : x);
		} else
			return minWidth;
	}

	@Override
	public int getSpan(int n) {
		Mesh d = getDrawable();
		if (d != null) {
			int y, height;
			int dH = d.getHeight(), dW = d.getWidth();
			if (keepAspect && dH != 0 && dW != 0)
				if (minWidth*dW > minHeight*dH)
					height = minWidth*dW/dH;
				else
					height = minHeight;
			else
				height = minHeight;
			// Unlike the bound, n reaches the mesh unchanged, so the mesh's answer is only raised,
			// never re-queried.
			y = d.getSpan(n);
			return (height > y ? height : y);
		} else
			return minHeight;
	}
	
	@Override
	public int getWidth() {
		Mesh d = getDrawable();
		if (d != null) {
			int width, height;
			int dH = d.getHeight(), dW = d.getWidth();
			if (keepAspect && dH != 0 && dW != 0)
				if (minWidth*dW > minHeight*dH)
					height = minWidth*dW/dH;
				else
					height = minHeight;
			else
				height = minHeight;
			width = d.getWidth();
			return (height > width ? height : width);				
		} else
			return minHeight;
	}

	@Override
	public void drawRegionWithFlags(Drawer drawer, int x, int y, int w, int h, long flags) {
		Mesh d = getDrawable();
		if (d != null)	d.drawRegionWithFlags(drawer, x, y, w, h, flags);
	}	
}
