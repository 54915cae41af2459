/*
 * Wraps a mesh whose size and drawing are driven by an Animation. Size queries multiply the
 * wrapped mesh's values by the animation's start or end value and round the result. Drawing
 * advances the animation with the app clock before rendering. The scaler is read on every call
 * that has a mesh, so it must be set before any size or draw query.
 */
package app.ui.layout2;

import animation.Animation;
import app.graphics.texture.Drawer;
import app.math.MathUtils;
import app.mesh.Mesh;
import app.nav.AppContext;

public class DensityWrapper extends BaseWrapper {
	
	public Animation scaler;
	
	/**
	 * Constructs a DensityWrapper.
	 * 
	 * @param	drawable	Drawable to be animated!
	 * @param 	scaler		Animation which will be drawn on the drawable
	 */
	public DensityWrapper(Mesh drawable, Animation scaler) {
		setDrawable(drawable);
		setScaler(scaler);
	}
	
	@Override
	public void setDrawable(Mesh drawable) {
		super.setDrawable(drawable);
	}

	@Override
	public int getHeight() {
		Mesh d = getDrawable();
		if (d != null)
			return MathUtils.roundToInt(d.getHeight()*scaler.getStartValue());
		else
			return 0;
	}

	@Override
	public Mesh getDrawable() {
		return super.getDrawable();
	}
	
	/**
	 * Sets the scaler
	 * 
	 * @param	anim	The animation
	 */
	public void setScaler(Animation anim) {
		scaler = anim;
	}

	@Override
	public int getCoordinate(int n) {
		Mesh d = getDrawable();
		if (d != null)
			return MathUtils.roundToInt(d.getCoordinate(n)*scaler.getStartValue());
		else
			return 0;
	}

	@Override
	public int getSpan(int n) {
		Mesh d = getDrawable();
		if (d != null)
			return MathUtils.roundToInt(d.getSpan(n)*scaler.getEndValue());
		else
			return 0;
	}

	@Override
	public int getWidth() {
		Mesh d = getDrawable();
		if (d != null)
			return MathUtils.roundToInt(d.getWidth()*scaler.getEndValue());
		else
			return 0;
	}

	@Override
	public void drawRegionWithFlags(Drawer drawer, int x, int y, int w, int h, long flags) {
		Mesh d = getDrawable();
		if (d != null) {
			// Advancing first means an animation that finishes on this frame takes the plain
			// branch below instead of drawing one more framed pass.
			if (scaler.isRunning())
				scaler.update(AppContext.instance().getTime());
			if (!scaler.isRunning())
				d.drawRegionWithFlags(drawer, x, y, w, h, flags);
			else {
				// While running, the scaler's two draw calls bracket the mesh's own draw, which
				// still gets the unchanged region.
				scaler.draw(drawer, w, h, x, y, w, h);				
				d.drawRegionWithFlags(drawer, x, y, w, h, flags);
				scaler.draw(drawer);
			}
		}
	}
}
