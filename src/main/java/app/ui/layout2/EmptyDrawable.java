/*
 * Draws nothing and reports zero for every size and coordinate query. Retain and release do
 * nothing, so one object can be shared without reference counting.
 */
package app.ui.layout2;

import app.mesh.Mesh;
import app.graphics.texture.Drawer;

public final class EmptyDrawable extends Mesh.MeshAdapter {
	
	public static final EmptyDrawable INSTANCE = new EmptyDrawable();
	
	public EmptyDrawable() {
		
	}
	
	@Override
	public int getWidth() {
		return 0;
	}

	@Override
	public int getCoordinate(int n) {
		return 0;
	}

	@Override
	public void drawRegionWithFlags(Drawer drawer, int x, int y, int w, int h, long flags) {		
	}

	@Override
	public int getHeight() {
		return 0;
	}

	@Override
	public int getSpan(int n) {
		return 0;
	}

	@Override
	public void release() {
	}

	@Override
	public void retain() {
	}
}
