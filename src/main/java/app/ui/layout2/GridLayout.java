/*
 * Draws a resizable nine-cell frame made of fixed corners, edges that stretch along one axis and a
 * center that stretches along both. The Mesh constructor measures the outer cells once and caches
 * the widest left and right column and the tallest top and bottom row. getWidth and getHeight
 * report sums of those cached sizes. The draw method gives each cell a rectangle built from the
 * same cache and the requested region. The texture constructors cut one texture into nine
 * rectangles and funnel them into the Mesh constructor, and release and retain forward to all nine
 * cells.
 */
package app.ui.layout2;

import app.graphics.texture.Drawer;
import app.graphics.texture.Texture;
import app.mesh.Mesh;
import app.mesh.Mesh.MeshAdapter;

/**
 * The four dimension fields are public and are set only by the Mesh constructor, so assigning a
 * cell afterwards leaves them stale.
 */
@Deprecated
public class GridLayout extends MeshAdapter
{
	//=================================================
	// CELLS
	//=================================================
	
	public Mesh	topLeft;
	public Mesh	topMid;
	public Mesh	topRight;
	
	public Mesh	midLeft;
	public Mesh	center;
	public Mesh	midRight;
	
	public Mesh	bottomLeft;
	public Mesh	bottomMid;
	public Mesh	bottomRight;
	
	//=================================================
	// CACHED DIMENSIONS
	//=================================================
	
	public int	leftWidth;
	/**
	 * Widest of the right column's cells; leftWidth is measured the same way for the left column.
	 */
	public int	rightWidth;
	
	/**
	 * Tallest of the top row's cells, and bottomHeight does the same for the bottom row. The
	 * middle row and column have no cached size because they take whatever is left over when
	 * drawn.
	 */
	public int	topHeight;
	public int	bottomHeight;
	
	//=================================================
	// DISPOSAL METHODS
	//=================================================
	
	@Override
	public void release()
	{
		// Every cell is dereferenced here, so a null cell throws. The constructor never measures
		// center, so a null center would first fail at this point.
		this.topLeft.release();
		this.topMid.release();
		this.topRight.release();
		
		this.midLeft.release();
		this.center.release();
		this.midRight.release();
		
		this.bottomLeft.release();
		this.bottomMid.release();
		this.bottomRight.release();
	}
	
	@Override
	public void retain()
	{
		this.topLeft.retain();
		this.topMid.retain();
		this.topRight.retain();
		
		this.midLeft.retain();
		this.center.retain();
		this.midRight.retain();
		
		this.bottomLeft.retain();
		this.bottomMid.retain();
		this.bottomRight.retain();
	}
	
	//=================================================
	// MODEL CONSTRUCTORS
	//=================================================
	
	public GridLayout(Texture texture, int left, int leftInner, int rightInner, int right, int top, int topInner, int bottomInner, int bottom)
	{
		// Shorthand that draws every edge and the center as single stretched images rather than
		// tiles.
		this(texture, left, leftInner, rightInner, right, top, topInner, bottomInner, bottom, false, false);
	}
	
	public GridLayout(Texture texture, int left, int leftInner, int rightInner, int right, int top, int topInner, int bottomInner, int bottom, boolean tileCenter, boolean tileEdges)
	{
		// The eight ints are texture coordinates of the column and row boundaries. Each cell's
		// size is the difference of neighbouring boundaries, so they must ascend for positive
		// sizes. With left 0, leftInner 4, rightInner 12 and right 16, the columns are 4, 8 and 4
		// wide. Corners always get an ImageElement, while tileEdges switches the four edges and
		// tileCenter switches the middle to a TiledFill.
		this(new ImageElement(texture, left, top, leftInner - left, topInner - top),
			tileEdges ? new TiledFill(texture, leftInner, top, rightInner - leftInner, topInner - top)
				: new ImageElement(texture, leftInner, top, rightInner - leftInner, topInner - top),
		new ImageElement(texture, rightInner, top, right - rightInner, topInner - top),
			tileEdges ? new TiledFill(texture, left, topInner, leftInner - left, bottomInner - topInner)
				: new ImageElement(texture, left, topInner, leftInner - left, bottomInner - topInner),
			tileCenter ? new TiledFill(texture, leftInner, topInner, rightInner - leftInner, bottomInner - topInner)
				: new ImageElement(texture, leftInner, topInner, rightInner - leftInner, bottomInner - topInner),
			tileEdges ? new TiledFill(texture, rightInner, topInner, right - rightInner, bottomInner - topInner)
				: new ImageElement(texture, rightInner, topInner, right - rightInner, bottomInner - topInner),
		new ImageElement(texture, left, bottomInner, leftInner - left, bottom - bottomInner),
			tileEdges ? new TiledFill(texture, leftInner, bottomInner, rightInner - leftInner, bottom - bottomInner)
				: new ImageElement(texture, leftInner, bottomInner, rightInner - leftInner, bottom - bottomInner),
		new ImageElement(texture, rightInner, bottomInner, right - rightInner, bottom - bottomInner));
	}
	
	public GridLayout(Mesh topLeft, Mesh topMid, Mesh topRight, Mesh midLeft, Mesh center, Mesh midRight, Mesh bottomLeft,
		Mesh bottomMid, Mesh bottomRight)
	{
		this.topLeft = topLeft;
		this.topMid = topMid;
		this.topRight = topRight;
		this.midLeft = midLeft;
		this.center = center;
		this.midRight = midRight;
		this.bottomLeft = bottomLeft;
		this.bottomMid = bottomMid;
		this.bottomRight = bottomRight;
		
		// Each border size is the maximum over that column's or row's three cells, starting from 0
		// so a negative size never wins. Middle-column cells are never measured for width and
		// middle-row cells never for height.
		leftWidth = 0;
		if(topLeft.getWidth() > leftWidth)
			leftWidth = topLeft.getWidth();
		if(midLeft.getWidth() > leftWidth)
			leftWidth = midLeft.getWidth();
		if(bottomLeft.getWidth() > leftWidth)
			leftWidth = bottomLeft.getWidth();
		
		rightWidth = 0;
		if(topRight.getWidth() > rightWidth)
			rightWidth = topRight.getWidth();
		if(midRight.getWidth() > rightWidth)
			rightWidth = midRight.getWidth();
		if(bottomRight.getWidth() > rightWidth)
			rightWidth = bottomRight.getWidth();
		
		topHeight = 0;
		if(topLeft.getHeight() > topHeight)
			topHeight = topLeft.getHeight();
		if(topMid.getHeight() > topHeight)
			topHeight = topMid.getHeight();
		if(topRight.getHeight() > topHeight)
			topHeight = topRight.getHeight();
		
		bottomHeight = 0;
		if(bottomLeft.getHeight() > bottomHeight)
			bottomHeight = bottomLeft.getHeight();
		if(bottomMid.getHeight() > bottomHeight)
			bottomHeight = bottomMid.getHeight();
		if(bottomRight.getHeight() > bottomHeight)
			bottomHeight = bottomRight.getHeight();
	}
	
	//=================================================
	// GRID LOGIC
	//=================================================
	
	@Override
	public int getWidth()
	{
		// This is the minimum size, with the middle row and column collapsed to zero.
		return leftWidth + rightWidth;
	}
	
	@Override
	public int getHeight()
	{
		return topHeight + bottomHeight;
	}
	
	@Override
	public int getSpan(int height)
	{
		// The size is fixed, so the requested height is ignored and no aspect ratio is kept.
		return getWidth();
	}
	
	@Override
	public int getCoordinate(int width)
	{
		return getHeight();
	}
	
	//=================================================
	// RENDER METHOD
	//=================================================
	
	@Override
	public void drawRegionWithFlags(Drawer surface, int xPos, int yPos, int width, int height, long tint)
	{
		// The middle column and row get what the region leaves after the fixed borders. With width
		// 100, leftWidth 4 and rightWidth 4, lmWidth is 92, x1 is xPos + 4 and x2 is xPos + 96.
		// Nothing is clamped, so a region smaller than the borders gives a negative middle size.
		int lmWidth = width - leftWidth - rightWidth;
		int x1 = xPos + leftWidth;
		int x2 = x1 + lmWidth;
		int midHeight = height - topHeight - bottomHeight;
		int y1 = yPos + topHeight;
		int y2 = y1 + midHeight;
		
		// Each cell is drawn at its column's and row's cached size, not its own size, so a smaller
		// corner is stretched to match its neighbours.
		topLeft.drawRegionWithFlags(surface, xPos, yPos, leftWidth, topHeight, tint);
		topMid.drawRegionWithFlags(surface, x1, yPos, lmWidth, topHeight, tint);
		topRight.drawRegionWithFlags(surface, x2, yPos, rightWidth, topHeight, tint);
		midLeft.drawRegionWithFlags(surface, xPos, y1, leftWidth, midHeight, tint);
		center.drawRegionWithFlags(surface, x1, y1, lmWidth, midHeight, tint);
		midRight.drawRegionWithFlags(surface, x2, y1, rightWidth, midHeight, tint);
		bottomLeft.drawRegionWithFlags(surface, xPos, y2, leftWidth, bottomHeight, tint);
		bottomMid.drawRegionWithFlags(surface, x1, y2, lmWidth, bottomHeight, tint);
		bottomRight.drawRegionWithFlags(surface, x2, y2, rightWidth, bottomHeight, tint);
	}
}
