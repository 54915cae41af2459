package app.ui.layout2;

import app.mesh.Mesh;

/**
 * Holds the wrapped mesh and keeps its retain count in step with this wrapper's own.
 */
public abstract class BaseWrapper extends DrawableWrapper.WrapperImpl {	

	public Mesh drawable;
	/**
	 * Net number of retain calls on this wrapper; the wrapped mesh holds the same count from it.
	 */
	public int attachCount = 0;
	
	/**
	 * Sets the new drawable to the given object. Actually Rechains the retaining links and retaining counters
	 * 
	 * @param	newDrawable		New Drawable
	 */
	public void setDrawable(Mesh newDrawable) {
		// Moves every outstanding retain from the old mesh to the new one, so swapping keeps
		// counts balanced. Null on either side is allowed.
		if (this.drawable != null)
			for (int i=0; i<this.attachCount; i++)	this.drawable.release();
		this.drawable = newDrawable;
		if (this.drawable != null)
			for (int i=0; i<this.attachCount; i++)	this.drawable.retain();
	}
	
	/**
	 * Returns the underlying drawable
	 * 
	 * @return	drawable
	 */
	public Mesh getDrawable() {
		return this.drawable;
	}
	
	@Override
	public void release() {
		// Counted even with no drawable, so a mesh set later gets the matching retains.
		this.attachCount--;
		if (this.drawable != null)	this.drawable.release();
	}
	
	@Override
	public void retain() {
		this.attachCount++;
		if (this.drawable != null)	this.drawable.retain();
	}
}
