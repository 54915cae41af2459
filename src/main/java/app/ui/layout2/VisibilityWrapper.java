package app.ui.layout2;

import app.graphics.texture.Drawer;
import app.mesh.Mesh;

/**
 * Shows or hides the wrapped mesh in drawing only; sizes are reported even when hidden, so layout
 * keeps its space.
 */
public class VisibilityWrapper extends BaseWrapper {
	
	public boolean visible;	
	
	/**
	 * Constructs a VisibilityWrapper.
	 * 
	 * @param	drawable	Drawable to be shown or hidden
	 */
	public VisibilityWrapper(Mesh drawable) {
		// Hidden by default.
		this(drawable, false);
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
	 * Constructs a VisibilityWrapper.
	 * 
	 * @param	drawable	Drawable to be shown or hidden
	 * @param 	visible		<code>true</code> to make drawable visible, <code>false</code> otherwise
	 */
	public VisibilityWrapper(Mesh drawable, boolean visible) {
		setDrawable(drawable);
		setVisible(visible);
	}
	
	/**
	 * Sets the visibility of the drawable
	 * 
	 * @param visible	<code>true</code> to make drawable visible, <code>false</code> otherwise
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public int getCoordinate(int n) {
		Mesh d = getDrawable();
		if (d != null)
			return d.getCoordinate(n);
		else
			return 0;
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
		// Nothing is drawn while invisible.
		if (visible) {
			Mesh d = getDrawable();
			if (d != null)
				d.drawRegionWithFlags(drawer, x, y, w, h, flags);
		}
	}
}
