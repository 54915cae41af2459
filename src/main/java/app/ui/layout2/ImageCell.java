/*
 * Wraps one vector shape as a mesh that reports the shape's size rounded to whole pixels and draws
 * it stretched to any region. The span and coordinate methods keep the shape's aspect ratio.
 * Drawing wraps the shape in a translate, a scale and a colour push, and undoes them afterwards in
 * a fixed order.
 */
package app.ui.layout2;

import app.graphics.texture.Drawer;
import app.map.vector.Shape;
import app.math.MathUtils;
import app.mesh.Mesh.MeshAdapter;

/**
 * Draws a single shape scaled to fill the given area, tinted by the ARGB colour held in rotation.
 */
public class ImageCell extends MeshAdapter
{
	//=================================================
	// FIELDS
	//=================================================
	
	public Shape		drawable;
	public int							rotation;
	
	//=================================================
	// SETTERS
	//=================================================
	
	public void setDrawable(Shape mesh)
	{
		this.drawable = mesh;
	}
	
	public void setRotation(int rot)
	{
		this.rotation = rot;
	}
	
	//=================================================
	// MODEL CONSTRUCTOR
	//=================================================
	
	public ImageCell(Shape img)
	{
		// The default is -1, opaque white, which leaves the shape's colours as they are.
		this(img, -1);
	}
	
	/**
	 * The shape is not null-checked here. The size methods dereference it, while drawing skips a
	 * null shape.
	 */
	public ImageCell(Shape img, int rot)
	{
		this.setDrawable(img);
		this.setRotation(rot);
	}
	
	//=================================================
	// GRID LOGIC
	//=================================================
	
	@Override
	public int getWidth()
	{
		return MathUtils.roundToInt(drawable.getW());
	}
	
	@Override
	public int getHeight()
	{
		return MathUtils.roundToInt(drawable.getHeight());
	}
	
	@Override
	public int getSpan(int height)
	{
		// Scales the natural width by the requested height over the natural height, so a 40 by 20
		// shape asked for height 10 gives a span of 20. getCoordinate mirrors this for heights.
		return MathUtils.roundToInt(drawable.getW() * height / drawable.getHeight());
	}
	
	@Override
	public int getCoordinate(int width)
	{
		return MathUtils.roundToInt(drawable.getHeight() * width / drawable.getW());
	}
	
	//=================================================
	// DISPOSAL METHODS (NULL OPERATIONS)
	//=================================================
	
	@Override
	public void release()
	{}
	
	/**
	 * The cell does not own the shape, so there is nothing to count.
	 */
	@Override
	public void retain()
	{}
	
	//=================================================
	// RENDER METHOD
	//=================================================
	
	@Override
	public void drawRegionWithFlags(Drawer surface, int xPos, int yPos, int width, int height, long tint)
	{
		if(drawable != null)
		{
			// The translate and scale are paired with the two popMatrix calls below, and pushColor
			// with popColor. The tint argument is ignored in favour of the rotation field.
			surface.translate(xPos, yPos);
			surface.scale(width / drawable.getW(), height / drawable.getHeight());
			surface.pushColor(rotation);
			
			drawable.draw(surface);
			
			surface.popMatrix();
			surface.popMatrix();
			
			surface.popColor();
		}
	}
}
