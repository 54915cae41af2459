/*
 * Draws a vertical bar of five cells. The first, third and fifth cells keep their measured
 * heights, and the second and fourth share the leftover height, keeping the third centred. The
 * constructor caches those three fixed heights and the widest of the same cells. getWidth and
 * getHeight report the minimum size, and the draw method stacks the cells top to bottom, each
 * spanning the full region width.
 */
package app.ui.layout2;

import app.graphics.texture.Drawer;
import app.graphics.texture.Texture;
import app.mesh.Mesh;
import app.mesh.Mesh.MeshAdapter;

public class VerticalStrip extends MeshAdapter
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
	
	public int	maxWidth;
	
	public int	topSpan;
	public int	midSpan;
	public int	bottomSpan;
	
	//=================================================
	// DISPOSAL METHODS
	//=================================================
	
	@Override
	public void release()
	{
		// A null cell throws here. The constructor dereferences only the first, third and fifth
		// cells, so a null second or fourth cell surfaces first at this call.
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
	
	public VerticalStrip(Texture texture, int left, int right, int top, int prepart, int lmId, int rmId, int postpart, int bottom)
	{
		this(texture, left, right, top, prepart, lmId, rmId, postpart, bottom, false);
	}
	
	/**
	 * left and right bound every cell horizontally, and the six y values mark the row boundaries
	 * from top to bottom, so they must ascend for positive heights. tiled turns only the second
	 * and fourth cells into TiledFill.
	 */
	public VerticalStrip(Texture texture, int left, int right, int top, int prepart, int lmId, int rmId, int postpart, int bottom, boolean tiled)
	{
		this(new ImageElement(texture, left, top, right - left, prepart - top),
			tiled ? new TiledFill(texture, left, prepart, right - left, lmId - prepart)
				: new ImageElement(texture, left, prepart, right - left, lmId - prepart),
		new ImageElement(texture, left, lmId, right - left, rmId - lmId),
			tiled ? new TiledFill(texture, left, rmId, right - left, postpart - rmId)
				: new ImageElement(texture, left, rmId, right - left, postpart - rmId),
		new ImageElement(texture, left, postpart, right - left, bottom - postpart));
	}
	
	public VerticalStrip(Mesh left, Mesh prepart, Mesh lmId, Mesh rmId, Mesh postpart)
	{
		firstCell = left;
		secondCell = prepart;
		thirdCell = lmId;
		fourthCell = rmId;
		fifthCell = postpart;
		
		// Only the first, third and fifth cells are measured, so the stretching cells never affect
		// maxWidth or the spans.
		maxWidth = 0;
		if(left.getWidth() > maxWidth)
			maxWidth = left.getWidth();
		if(lmId.getWidth() > maxWidth)
			maxWidth = lmId.getWidth();
		if(postpart.getWidth() > maxWidth)
			maxWidth = postpart.getWidth();
		
		topSpan = 0;
		if(left.getHeight() > topSpan)
			topSpan = left.getHeight();
		midSpan = 0;
		if(lmId.getHeight() > midSpan)
			midSpan = lmId.getHeight();
		bottomSpan = 0;
		if(postpart.getHeight() > bottomSpan)
			bottomSpan = postpart.getHeight();
	}
	
	//=================================================
	// GRID LOGIC
	//=================================================
	
	@Override
	public int getWidth()
	{
		return maxWidth;
	}
	
	@Override
	public int getHeight()
	{
		// This is the minimum height, with both stretching cells at zero. getCoordinate ignores
		// its width and returns this value too.
		return topSpan + midSpan + bottomSpan;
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
		// The leftover height lmSpan is split around the third cell, with the floor half above and
		// the rest below. With height 100 and spans 10, 20 and 10, lmSpan is 60, so y1 is yPos +
		// 10, y2 is yPos + 40, y3 is yPos + 60 and y4 is yPos + 90. An odd leftover gives the
		// extra pixel to the fourth cell.
		int preSpan = topSpan;
		int postSpan = midSpan;
		int lmSpan = height - preSpan - postSpan - bottomSpan;
		int y1 = yPos + preSpan;
		int y2 = y1 + (lmSpan / 2);
		int y3 = y2 + postSpan;
		int y4 = y3 + lmSpan - (lmSpan / 2);
		
		// Every cell gets the full region width rather than maxWidth.
		firstCell.drawRegionWithFlags(surface, xPos, yPos, width, preSpan, tint);
		secondCell.drawRegionWithFlags(surface, xPos, y1, width, y2 - y1, tint);
		thirdCell.drawRegionWithFlags(surface, xPos, y2, width, midSpan, tint);
		fourthCell.drawRegionWithFlags(surface, xPos, y3, width, y4 - y3, tint);
		fifthCell.drawRegionWithFlags(surface, xPos, y4, width, bottomSpan, tint);
	}
}
