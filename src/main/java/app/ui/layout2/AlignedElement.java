/*
 * Places one wrapped mesh inside a given rectangle according to a horizontal and a vertical
 * gravity. The size queries forward to the wrapped mesh and answer 0 when it is null.
 * drawRegionWithFlags first picks an x extent from the mesh's own size queries, then derives the y
 * extent through getSpan, clips both to the rectangle, and offsets the origin by the gravity
 * before passing the draw on to the mesh.
 */
package app.ui.layout2;

import app.glyph.error.RuntimeWrapperException;
import app.graphics.texture.Drawer;
import app.mesh.Mesh;
import app.mesh.layout.HorizontalGravity;
import app.mesh.layout.VerticalGravity;

public class AlignedElement extends BaseWrapper {

	/**
	 * Both gravities are read on every draw while a mesh is set. A value outside the handled cases
	 * makes drawRegionWithFlags throw, and null makes the enum switch throw a
	 * NullPointerException.
	 */
	public HorizontalGravity horizontalAlignment;
	public VerticalGravity verticalAlignment;
	
	/**
	 * With no mesh, every size query returns 0 and drawing does nothing.
	 */
	public AlignedElement() {
		this(null);
	}
	
	@Override
	public int getWidth() {
		Mesh drawable = getDrawable();
		if (drawable != null) {
			return drawable.getWidth();
		}
		return 0;
	}

	@Override
	public int getHeight() {
		Mesh drawable = getDrawable();
		if (drawable != null) {
			return drawable.getHeight();
		}
		return 0;
	}
	
	@Override
	public Mesh getDrawable() {
		return super.getDrawable();
	}
	
	/**
	 * Defaults to horizontal CENTER and vertical MIDDLE.
	 */
	public AlignedElement(Mesh drawable) {
		this(drawable, HorizontalGravity.CENTER, VerticalGravity.MIDDLE);
	}
	
	@Override
	public void setDrawable(Mesh drawable) {
		super.setDrawable(drawable);
	}
	
	public void setHorizontalAlignment(HorizontalGravity h) {
		this.horizontalAlignment = h;
	}

	/**
	 * Goes through the overridable setters, so a subclass that overrides them also sees the
	 * initial values.
	 */
	public AlignedElement(Mesh drawable, HorizontalGravity h, VerticalGravity v) {
		setDrawable(drawable);
		setHorizontalAlignment(h);
		setVerticalAlignment(v);
	}
	
	public void setVerticalAlignment(VerticalGravity v) {
		this.verticalAlignment = v;
	}
	
	@Override
	public int getSpan(int width) {
		Mesh drawable = getDrawable();
		if (drawable != null) {
			return drawable.getSpan(width);
		}
		return 0;
	}
	
	@Override
	public int getCoordinate(int height) {
		Mesh drawable = getDrawable();
		if (drawable != null) {
			return drawable.getCoordinate(height);
		}
		return 0;
	}
	
	@Override
	public void drawRegionWithFlags(Drawer dr, int x, int y, int w, int h, long flags)
	{
		Mesh drawable = getDrawable();
		if (drawable != null) {
			// LEFT, CENTER and RIGHT choose the x extent the same way and differ only in the x
			// origin: x, x + (w - drawWidth) / 2, or x + w - drawWidth. Example with w = 100 and h
			// = 50: getHeight() gives 120, which is too wide, so getCoordinate(50) is tried; if it
			// gives 80, drawWidth is 80 and CENTER starts at x + 10.
			switch (horizontalAlignment) {
				// preferred size first, then the size fitting the height, at most the full width
				case LEFT: {
					int drawWidth = drawable.getHeight();
					if (drawWidth > w) {
						drawWidth = drawable.getCoordinate(h);
						if (drawWidth > w) {
							drawWidth = w;
						}
					}
					switch (verticalAlignment) {
						case TOP: {
							// The y extent follows from the chosen x extent through getSpan and is
							// cut to h. Continuing the example, getSpan(80) = 40 fits, and MIDDLE
							// moves the origin down by (50 - 40) / 2 = 5.
							int drawHeight = drawable.getSpan(drawWidth);
							if (drawHeight > h) {
								drawHeight = h;
							}
							drawable.drawRegionWithFlags(dr, x, y, drawWidth, drawHeight, flags);
						} break;
						case MIDDLE: {
							int drawHeight = drawable.getSpan(drawWidth);
							if (drawHeight > h) {
								drawHeight = h;
							}
							// Integer division drops an odd remainder, so the spare pixel ends up
							// below the mesh.
							drawable.drawRegionWithFlags(dr, x, y + (h - drawHeight) / 2, drawWidth, drawHeight, flags);
						} break;
						case BOTTOM: {
							int drawHeight = drawable.getSpan(drawWidth);
							if (drawHeight > h) {
								drawHeight = h;
							}
							drawable.drawRegionWithFlags(dr, x, y + (h - drawHeight), drawWidth, drawHeight, flags);
						} break;
						
						// FILL_Y skips getSpan and stretches to the full height h while keeping
						// the chosen x extent.
						case FILL_Y: {
							drawable.drawRegionWithFlags(dr, x, y, drawWidth, h, flags);
						} break;
						// Any vertical gravity other than the four handled ones fails at draw time
						// instead of drawing.
						default : throw new RuntimeWrapperException("Placement not implemented: " + verticalAlignment);
					}
				} break;
				case CENTER: {
					int drawWidth = drawable.getHeight();
					if (drawWidth > w) {
						drawWidth = drawable.getCoordinate(h);
						if (drawWidth > w) {
							drawWidth = w;
						}
					}
					switch (verticalAlignment) {
						case TOP: {
							int drawHeight = drawable.getSpan(drawWidth);
							if (drawHeight > h) {
								drawHeight = h;
							}
							drawable.drawRegionWithFlags(dr, x + (w - drawWidth) / 2, y, drawWidth, drawHeight, flags);
						} break;
						case MIDDLE: {
							int drawHeight = drawable.getSpan(drawWidth);
							if (drawHeight > h) {
								drawHeight = h;
							}
							drawable.drawRegionWithFlags(dr, x + (w - drawWidth) / 2, y + (h - drawHeight) / 2, drawWidth, drawHeight, flags);
						} break;
						case BOTTOM: {
							int drawHeight = drawable.getSpan(drawWidth);
							if (drawHeight > h) {
								drawHeight = h;
							}
							drawable.drawRegionWithFlags(dr, x + (w - drawWidth) / 2, y + (h - drawHeight), drawWidth, drawHeight, flags);
						} break;
						case FILL_Y: {
							drawable.drawRegionWithFlags(dr, x + (w - drawWidth) / 2, y, drawWidth, h, flags);
						} break;
						default : throw new RuntimeWrapperException("Placement not implemented: " + verticalAlignment);
					}
				} break;
				case RIGHT: {
					int drawWidth = drawable.getHeight();
					if (drawWidth > w) {
						drawWidth = drawable.getCoordinate(h);
						if (drawWidth > w) {
							drawWidth = w;
						}
					}
					switch (verticalAlignment) {
						case TOP: {
							int drawHeight = drawable.getSpan(drawWidth);
							if (drawHeight > h) {
								drawHeight = h;
							}
							drawable.drawRegionWithFlags(dr, x + (w - drawWidth), y, drawWidth, drawHeight, flags);
						} break;
						case MIDDLE: {
							int drawHeight = drawable.getSpan(drawWidth);
							if (drawHeight > h) {
								drawHeight = h;
							}
							drawable.drawRegionWithFlags(dr, x + (w - drawWidth), y + (h - drawHeight) / 2, drawWidth, drawHeight, flags);
						} break;
						case BOTTOM: {
							int drawHeight = drawable.getSpan(drawWidth);
							if (drawHeight > h) {
								drawHeight = h;
							}
							drawable.drawRegionWithFlags(dr, x + (w - drawWidth), y + (h - drawHeight), drawWidth, drawHeight, flags);
						} break;
						case FILL_Y: {
							drawable.drawRegionWithFlags(dr, x + (w - drawWidth), y, drawWidth, h, flags);
						} break;
						default : throw new RuntimeWrapperException("Placement not implemented: " + verticalAlignment);
					}
				} break;
				// FILL_X always uses the full width w. The local named drawWidth here holds the y
				// extent, getSpan(w) cut to h.
				case FILL_X: {
					switch (verticalAlignment) {
						case TOP: {
							int drawWidth = drawable.getSpan(w);
							if (drawWidth > h) {
								drawWidth = h;
							}
							drawable.drawRegionWithFlags(dr, x, y, w, drawWidth, flags);
						} break;
						case MIDDLE: {
							int drawWidth = drawable.getSpan(w);
							if (drawWidth > h) {
								drawWidth = h;
							}
							drawable.drawRegionWithFlags(dr, x, y + (h - drawWidth) / 2, w, drawWidth, flags);
						} break;
						case BOTTOM: {
							int drawWidth = drawable.getSpan(w);
							if (drawWidth > h) {
								drawWidth = h;
							}
							drawable.drawRegionWithFlags(dr, x, y + (h - drawWidth), w, drawWidth, flags);
						} break;
						case FILL_Y: {
							// FILL_X together with FILL_Y hands the whole rectangle to the mesh
							// unchanged.
							drawable.drawRegionWithFlags(dr, x, y, w, h, flags);
						} break;
						default : throw new RuntimeWrapperException("Placement not implemented: " + verticalAlignment);
					}
				} break;
				default : throw new RuntimeWrapperException("Placement not implemented: " + horizontalAlignment);
			}
		}
	}
}
