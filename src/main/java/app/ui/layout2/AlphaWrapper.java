package app.ui.layout2;

import app.graphics.texture.Drawer;
import app.mesh.Mesh;

/**
 * Draws the wrapped mesh with a set alpha; sizes pass through unchanged.
 */
public class AlphaWrapper extends BaseWrapper {
	
	public int alpha;
		
	/**
	 * Constructs an AlphaWrapper.
	 */
	public AlphaWrapper() {
		this(null);
	}

	@Override
	public void setDrawable(Mesh drawable) {
		super.setDrawable(drawable);
	}

	@Override
	public int getHeight() {
		Mesh d = getDrawable();
		if (d != null)
			return d.getHeight();
		else
			return 0;
	}

	@Override
	public Mesh getDrawable() {
		return super.getDrawable();
	}
	
	/**
	 * Returns the alpha used to make the drawable alphaized
	 * 
	 * @return	alpha
	 */
	public int getAlpha() {
		return alpha;
	}
	
	/**
	 * Constructs an AlphaWrapper.
	 * 
	 * @param	drawable	Drawable to be made alphaized.
	 */
	public AlphaWrapper(Mesh drawable) {
		// The default alpha is -1.
		this(drawable, -1);
	}

	@Override
	public int getCoordinate(int n) {
		Mesh d = getDrawable();
		if (d != null)
			return d.getCoordinate(n);
		else
			return 0;
	}
	
	/**
	 * sets the alpha for the drawable to an int value
	 * 
	 * @param	alpha	integer value of alpha.
	 */
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}
	 
	/**
	 * Constructs an AlphaWrapper.
	 * 
	 * @param	drawable	Drawable to be made alphaized.
	 * @param 	alpha		alpha (default value is -1)
	 */
	public AlphaWrapper(Mesh drawable, int alpha) {
		setDrawable(drawable);
		setAlpha(alpha);
	}
	
	@Override
	public int getSpan(int n) {
		Mesh d = getDrawable();
		if (d != null)
			return d.getSpan(n);
		else
			return 0;
	}

	@Override
	public int getWidth() {
		Mesh d = getDrawable();
		if (d != null)
			return d.getWidth();
		else
			return 0;
	}

	@Override
	public void drawRegionWithFlags(Drawer drawer, int x, int y, int w, int h, long flags) {
		Mesh d = getDrawable();
		if (d != null) {
			// Alpha is set only around this mesh's draw and reset after, so siblings are not
			// affected.
			drawer.setAlpha(getAlpha());
			d.drawRegionWithFlags(drawer, x, y, w, h, flags);
			drawer.popColor();
		}
	}	
}
