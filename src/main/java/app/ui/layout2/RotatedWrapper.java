/*
 * Presents the wrapped mesh turned by a multiple of a quarter turn. For 90 and 270 degrees, size
 * queries swap width with height and coordinate with span; for 0 and 180 they pass through.
 * Drawing moves the drawer's origin to the target box, rotates it, and offsets so the turned
 * content lands inside. Any other rotation value throws, and the rotation must be set before any
 * query made while a mesh is present.
 */
package app.ui.layout2;

import app.glyph.error.RuntimeWrapperException;
import app.graphics.texture.Drawer;
import app.mesh.Mesh;
import app.mesh.layout.Rotation;

public class RotatedWrapper extends BaseWrapper {
	
	public Rotation rotation;
	
	/**
	 * Constructs a RotatedWrapper
	 * 
	 * @param 	drawable	Drawable to be rotated
	 * @param 	rotation	{@link Rotation}
	 */
	public RotatedWrapper(Mesh drawable, Rotation rotation) {
		setDrawable(drawable);
		setRotation(rotation);
	}
	
	@Override
	public void setDrawable(Mesh drawable) {
		super.setDrawable(drawable);
	}

	@Override
	public int getHeight() {
		Mesh d = getDrawable();
		if (d != null)
			switch (rotation) {
				case DEG_000:
				case DEG_180:
					return d.getHeight();
				case DEG_090:
				case DEG_270:
					return d.getWidth();
				default:
					throw new RuntimeWrapperException("Rotation not implemented: " + rotation);
				}
		else
			return 0;
	}

	@Override
	public Mesh getDrawable() {
		return super.getDrawable();
	}
	
	/**
	 * Sets the new rotation for drawable
	 * 
	 * @param	rotation	{@link Rotation}
	 */
	public void setRotation(Rotation rotation) {
		this.rotation = rotation;
	}

	@Override
	public int getCoordinate(int n) {
		Mesh d = getDrawable();
		if (d != null)
			switch (rotation) {
				case DEG_000:
				case DEG_180:
					return d.getCoordinate(n);
				case DEG_090:
				case DEG_270:
					return d.getSpan(n);
				default:
					throw new RuntimeWrapperException("Rotation not implemented: " + rotation);
				}
		else
			return 0;
	}

	@Override
	public int getSpan(int n) {
		Mesh d = getDrawable();
		if (d != null)
			switch (rotation) {
				case DEG_000:
				case DEG_180:
					return d.getSpan(n);
				case DEG_090:
				case DEG_270:
					return d.getCoordinate(n);
				default:
					throw new RuntimeWrapperException("Rotation not implemented: " + rotation);
				}
		else
			return 0;
	}

	@Override
	public int getWidth() {
		Mesh d = getDrawable();
		if (d != null)
			switch (rotation) {
				case DEG_000:
				case DEG_180:
					return d.getWidth();
				case DEG_090:
				case DEG_270:
					return d.getHeight();
				default:
					throw new RuntimeWrapperException("Rotation not implemented: " + rotation);
				}
		else
			return 0;
	}

	@Override
	public void drawRegionWithFlags(Drawer drawer, int x, int y, int w, int h, long flags) {
		Mesh d = getDrawable();
		if (d != null) {
			// Translating before rotating makes the turn pivot on the box's top-left corner, and
			// the offsets below are applied in the rotated frame. Example: 180 degrees on a 100 by
			// 40 box shifts by (-100, -40), putting the turned content back over the box.
			drawer.translate(x, y);
			drawer.rotate(rotation.getRadians());
			switch (rotation) {
				case DEG_000:
					drawer.translate(0, 0);
					break;
				case DEG_180:
					drawer.translate(-w, -h);
					break;
				case DEG_090:
					drawer.translate(0, -w);
					// quarter turns swap width and height
					w ^= h; h ^= w; w ^= h;
					break;
				case DEG_270:
					drawer.translate(-h, 0);
					w ^= h; h ^= w; w ^= h;
					break;
				default:
					throw new RuntimeWrapperException("Rotation not implemented: " + rotation);
			}
			// The mesh draws at the new origin with the possibly swapped size, so on a quarter
			// turn it lays itself out in its own unrotated width and height.
			d.drawRegionWithFlags(drawer, 0, 0, w, h, flags);
			drawer.pushMatrix();
			drawer.popMatrix();
			drawer.pushMatrix();
		}
	}
}
