/*
 * Draws a texture cut into a three-by-three grid of source rectangles into any destination
 * rectangle. The corners are copied at their source size, the edge strips fill the remaining space
 * along one axis, and the center fills both axes; each strip and the center is either stretched in
 * one draw or tiled with the last tile cropped. The border sizes computed in the constructor are
 * also what the size queries report.
 */
package app.ui.layout2;

import app.mesh.Mesh;
import app.graphics.texture.Drawer;
import app.graphics.texture.Texture;

// Draws a nine-patch image
public class NinePatchElement extends Mesh.MeshAdapter {
	
	public Texture image;
	/**
	 * Along x, sourceLeft to stretchLeft is the left column, stretchLeft to stretchRight is the
	 * center, and stretchRight to sourceRight is the right column.
	 */
	public int sourceLeft;
	public int stretchLeft;
	public int stretchRight;
	public int sourceRight;
	/**
	 * Along y, stretchTop to stretchBottom is the top row, stretchBottom to bottomStretchTop is
	 * the center, and bottomStretchTop to sourceBottom is the bottom row.
	 */
	public int stretchTop;
	public int stretchBottom;
	public int bottomStretchTop;
	public int sourceBottom;
	/**
	 * tileHorizontal selects tiling for all four edge strips; tileVertical selects it only for the
	 * center.
	 */
	public boolean tileVertical;
	public boolean tileHorizontal;
	public int leftWidth;
	public int rightWidth;
	public int topHeight;
	public int bottomHeight;

	public NinePatchElement(Texture image, int sourceLeft, int stretchLeft, int stretchRight, int sourceRight, int stretchTop,
			int stretchBottom, int bottomStretchTop, int sourceBottom, boolean tileVertical) {
		this(image, sourceLeft, stretchLeft, stretchRight, sourceRight, stretchTop, stretchBottom, bottomStretchTop, sourceBottom, tileVertical, false);
	}
	
	public NinePatchElement(Texture image, int sourceLeft, int stretchLeft, int stretchRight, int sourceRight, int stretchTop,
			int stretchBottom, int bottomStretchTop, int sourceBottom) {
		this(image, sourceLeft, stretchLeft, stretchRight, sourceRight, stretchTop, stretchBottom, bottomStretchTop, sourceBottom, false, false);
	}
	
	public NinePatchElement(Texture image, int sourceLeft, int stretchLeft, int stretchRight, int sourceRight, int stretchTop,
			int stretchBottom, int bottomStretchTop, int sourceBottom, boolean tileVertical, boolean tileHorizontal) {
		this.image = image;
		this.sourceLeft = sourceLeft;
		this.stretchLeft = stretchLeft;
		this.stretchRight = stretchRight;
		this.sourceRight = sourceRight;
		this.stretchTop = stretchTop;
		this.stretchBottom = stretchBottom;
		this.bottomStretchTop = bottomStretchTop;
		this.sourceBottom = sourceBottom;
		this.tileHorizontal = tileHorizontal;
		this.tileVertical = tileVertical;
		leftWidth = stretchLeft - sourceLeft;
		rightWidth = sourceRight - stretchRight;
		topHeight = stretchBottom - stretchTop;
		bottomHeight = sourceBottom - bottomStretchTop;
	}
	
	@Override
	public void release() {
		// There is no null check here, so image must be non-null before retain or release is
		// called.
		image.release();
	}
	
	@Override
	public void retain() {
		image.retain();
	}

	// minimal dimensions
	@Override
	public int getWidth() {
		return topHeight + bottomHeight;
	}

	@Override
	public int getHeight() {
		return leftWidth + rightWidth;
	}

	// the border sizes, independent of the given size
	@Override
	public int getSpan(int i) {
		return getWidth();
	}

	@Override
	public int getCoordinate(int i) {
		return getHeight();
	}

	@Override
	public void drawRegionWithFlags(Drawer dr, int x, int y, int w, int h,
			long flags) {
		
		// Example with a 30 by 30 source cut at 10 and 20 on both axes, drawn at w = 100 and h =
		// 60: ch = 80, cv = 40, x1 = x + 10, x2 = x + 90, y1 = y + 10 and y2 = y + 50, so the 10
		// by 10 source center covers 80 by 40.
		int ch = w - leftWidth - rightWidth; // center width
		int cv = h - topHeight - bottomHeight; // center height
		int scw = stretchRight - stretchLeft; // source center width 
		int sch = bottomStretchTop - stretchBottom; // source center height 
		int slw = stretchLeft - sourceLeft; // source left width
		int srw = sourceRight - stretchRight; // source right width
		int sth = stretchBottom - stretchTop; // source top height
		int sbh = sourceBottom - bottomStretchTop; // source bottom height
		// If w is below leftWidth + rightWidth, ch is negative, the horizontal tile loops run zero
		// times, and the right column starts left of x1.
		int x1 = x + leftWidth;
		int x2 = x + leftWidth + ch;
		int y1 = y + topHeight;
		int y2 = y + topHeight + cv;
		
		// top row
		dr.drawTexture(image, x, y, leftWidth, topHeight, sourceLeft, stretchTop, stretchLeft - sourceLeft, stretchBottom - stretchTop);
		if (tileHorizontal && scw > 0) {
			for (int i = y; i < y1; i = i + sth) {
				// An empty stretch span is stretched instead, as a step of zero would never advance.
				for (int j = x1; j < x2; j = j + scw) {
					// Each tile copies a source and a destination of the same size, so the last
					// tile of a row is cropped rather than scaled. In the example, the top strip
					// takes 8 tiles of 10 pixels.
					dr.drawTexture(image, j, i, Math.min(x2 - j, scw), Math.min(y1 - i, sth), stretchLeft, stretchTop,
							Math.min(x2 - j, scw), Math.min(y1 - i, sth));
				}
			}
		} else {
			dr.drawTexture(image, x1, y, ch, topHeight, stretchLeft, stretchTop, stretchRight - stretchLeft, stretchBottom - stretchTop);
		}
		dr.drawTexture(image, x1 + ch, y, rightWidth, topHeight, stretchRight, stretchTop, sourceRight - stretchRight, stretchBottom - stretchTop);
		
		// left
		if (tileHorizontal && sch > 0) {
			// The outer loop steps down by the source center height and the inner loop by the
			// column's own width, which equals leftWidth, so a zero-width column draws nothing.
			for (int i = y1; i < y2; i = i + sch) {
				for (int j = x; j < x1; j = j + slw) {
					dr.drawTexture(image, j, i, Math.min(x1 - j, slw), Math.min(y2 - i, sch), 
							sourceLeft, stretchBottom, Math.min(x1 - j, slw), Math.min(y2 - i, sch));
				}
			}
		} else {
			dr.drawTexture(image, x, y1, leftWidth, cv, sourceLeft, stretchBottom, stretchLeft - sourceLeft, bottomStretchTop - stretchBottom);
		}
		
		// mid
		if (tileVertical && scw > 0 && sch > 0) {
			// Tiling the center needs both source center sizes above zero; otherwise the center is
			// stretched in one draw. The example gives 8 by 4 tiles.
			for (int i = y1; i < y2; i = i + sch) {
				for (int j = x1; j < x2; j = j + scw) {
					dr.drawTexture(image, j, i, Math.min(x2 - j, scw), Math.min(y2 - i, sch), 
							stretchLeft, stretchBottom, Math.min(x2 - j, scw), Math.min(y2 - i, sch));
				}
			}
		} else {
			dr.drawTexture(image, x1, y1, ch, cv, stretchLeft, stretchBottom, stretchRight - stretchLeft, bottomStretchTop - stretchBottom);
		}
		
		// right
		if (tileHorizontal && sch > 0) {
			for (int i = y1; i < y2; i = i + sch) {
				for (int j = x2; j < x2 + rightWidth; j = j + srw) {
					dr.drawTexture(image, j, i, Math.min(x2 + rightWidth - j, srw), Math.min(y2 - i, sch),
							stretchRight, stretchBottom, Math.min(x2 + rightWidth - j, srw), Math.min(y2 - i, sch));
				}
			}
		} else {
			dr.drawTexture(image, x2, y1, rightWidth, cv, stretchRight, stretchBottom, sourceRight - stretchRight, bottomStretchTop - stretchBottom);
		}
		
		// bottom row
		dr.drawTexture(image, x, y2, leftWidth, bottomHeight, sourceLeft, bottomStretchTop, stretchLeft - sourceLeft, sourceBottom - bottomStretchTop);
		if (tileHorizontal && scw > 0) {
			for (int i = y2; i < y2 + bottomHeight; i = i + sbh) {
				for (int j = x1; j < x2; j = j + scw) {
					dr.drawTexture(image, j, i, Math.min(x2 - j, scw), Math.min(y2 + bottomHeight - i, sbh), 
							stretchLeft, bottomStretchTop, Math.min(x2 - j, scw), Math.min(y2 + bottomHeight - i, sbh));
				}
			}
		} else {
			dr.drawTexture(image, x1, y2, ch, bottomHeight, stretchLeft, bottomStretchTop, stretchRight - stretchLeft, sourceBottom - bottomStretchTop);
		}
		dr.drawTexture(image, x1 + ch, y2, rightWidth, bottomHeight, stretchRight, bottomStretchTop, sourceRight - stretchRight, sourceBottom - bottomStretchTop);
	}
}
