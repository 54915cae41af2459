/*
 * Draws a horizontal bar of five cells. The first, third and fifth cells keep their measured
 * widths, and the second and fourth share the leftover width, so the third stays centred between
 * them. The constructor caches the widths of those three fixed cells and the tallest of them.
 * getWidth and getHeight report the bar's minimum size from that cache, and the draw method lays
 * the cells out left to right from it.
 */
package app.ui.layout2;

import app.graphics.texture.Drawer;
import app.graphics.texture.Texture;
import app.mesh.Mesh;
import app.mesh.Mesh.MeshAdapter;

/**
 * Cells are assigned once in the constructor, and reassigning a public cell later leaves the
 * cached sizes stale.
 */
public class HorizontalStrip extends MeshAdapter
{
	//=================================================
	// CELLS
	//=================================================
	
	public Mesh	firstCell;
	public Mesh	secondCell;
	public Mesh	thirdCell;
	public Mesh	fourthCell;
	public Mesh	fifthCell;
	
	//=================================================
	// CACHED DIMENSIONS
	//=================================================
	
	public int	maxHeight;
	
	public int	leftSpan;
	public int	midSpan;
	public int	rightSpan;
	
	//=================================================
	// DISPOSAL METHODS
	//=================================================
	
	@Override
	public void release()
	{
		firstCell.release();
		secondCell.release();
		thirdCell.release();
		fourthCell.release();
		fifthCell.release();
	}
	
	@Override
	public void retain()
	{
		firstCell.retain();
		secondCell.retain();
		thirdCell.retain();
		fourthCell.retain();
		fifthCell.retain();
	}
	
	//=================================================
	// MODEL CONSTRUCTORS
	//=================================================
	
	public HorizontalStrip(Texture texture, int left, int prepart, int lmId, int rmId, int postpart, int right, int top, int bottom)
	{
		this(texture, left, prepart, lmId, rmId, postpart, right, top, bottom, false);
	}
	
	/**
	 * The six x values mark cell boundaries in the texture and must ascend, while top and bottom
	 * give every cell the same height. tiled swaps only the two stretching cells, the second and
	 * fourth, to TiledFill.
	 */
	public HorizontalStrip(Texture texture, int left, int prepart, int lmId, int rmId, int postpart, int right, int top, int bottom, boolean tiled)
	{
		this(new ImageElement(texture, left, top, prepart - left, bottom - top),
			tiled ? new TiledFill(texture, prepart, top, lmId - prepart, bottom - top)
				: new ImageElement(texture, prepart, top, lmId - prepart, bottom - top),
		new ImageElement(texture, lmId, top, rmId - lmId, bottom - top),
			tiled ? new TiledFill(texture, rmId, top, postpart - rmId, bottom - top)
				: new ImageElement(texture, rmId, top, postpart - rmId, bottom - top),
		new ImageElement(texture, postpart, top, right - postpart, bottom - top));
	}
	
	public HorizontalStrip(Mesh left, Mesh prepart, Mesh lmId, Mesh rmId, Mesh postpart)
	{
		firstCell = left;
		secondCell = prepart;
		thirdCell = lmId;
		fourthCell = rmId;
		fifthCell = postpart;
		
		// Only the first, third and fifth cells are measured, so the stretching cells never affect
		// maxHeight or the spans and may even be null until release, retain or drawing.
		maxHeight = 0;
		if(left.getHeight() > maxHeight)
			maxHeight = left.getHeight();
		if(lmId.getHeight() > maxHeight)
			maxHeight = lmId.getHeight();
		if(postpart.getHeight() > maxHeight)
			maxHeight = postpart.getHeight();
		
		leftSpan = 0;
		if(left.getWidth() > leftSpan)
			leftSpan = left.getWidth();
		midSpan = 0;
		if(lmId.getWidth() > midSpan)
			midSpan = lmId.getWidth();
		rightSpan = 0;
		if(postpart.getWidth() > rightSpan)
			rightSpan = postpart.getWidth();
	}
	
	//=================================================
	// GRID LOGIC
	//=================================================
	
	@Override
	public int getWidth()
	{
		// This is the minimum width, with both stretching cells at zero. getSpan ignores its
		// height and returns this value too.
		return leftSpan + midSpan + rightSpan;
	}
	
	@Override
	public int getHeight()
	{
		return maxHeight;
	}
	
	@Override
	public int getSpan(int height)
	{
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
		// preSpan and postSpan are the first and third cell widths. The leftover lmSpan is split
		// with the smaller half to the left of the centre cell. With width 101 and spans 10, 20
		// and 10, lmSpan is 61, so the second cell gets 30 and the fourth gets 31, and the fifth
		// cell ends at the region's right edge.
		int preSpan = leftSpan;
		int postSpan = midSpan;
		int lmSpan = width - preSpan - postSpan - rightSpan;
		int x1 = xPos + preSpan;
		int x2 = x1 + (lmSpan / 2);
		int x3 = x2 + postSpan;
		int x4 = x3 + lmSpan - (lmSpan / 2);
		
		// Every cell gets the full region height rather than maxHeight.
		firstCell.drawRegionWithFlags(surface, xPos, yPos, preSpan, height, tint);
		secondCell.drawRegionWithFlags(surface, x1, yPos, x2 - x1, height, tint);
		thirdCell.drawRegionWithFlags(surface, x2, yPos, midSpan, height, tint);
		fourthCell.drawRegionWithFlags(surface, x3, yPos, x4 - x3, height, tint);
		fifthCell.drawRegionWithFlags(surface, x4, yPos, rightSpan, height, tint);
	}
}
