/*
 * Stacks all its meshes in one rectangle. Each reported size is the largest answer among the
 * elements, and drawing hands every element the same rectangle in list order, so later elements
 * are drawn after earlier ones. Reference counting and list changes come unchanged from
 * ElementGroup.
 */
package app.ui.layout2;

import app.graphics.texture.Drawer;
import app.mesh.Mesh;

public class OverlayGroup extends ElementGroup {
	
	public OverlayGroup() {
		this(8);
	}
	
	public OverlayGroup(Mesh... drawables) {
		super(drawables.length);
		// attachCount is still 0 here, so add retains nothing.
		for (int i = 0; i < drawables.length; i++) {
			add(drawables[i]);
		} 
	}
	
	public OverlayGroup(int capacity) {
		super(capacity);
	}

	@Override
	public void add(Mesh m) {
		super.add(m);
	}

	@Override
	public void set(Mesh m, int index) {
		super.set(m, index);
	}

	@Override
	public void removeAt(int index) {
		super.removeAt(index);
	}

	@Override
	public void insert(Mesh drawable, int index) {
		super.insert(drawable, index);
	}

	@Override
	public void remove(Mesh drawable) {
		super.remove(drawable);
	}

	@Override
	public void clear() {
		super.clear();
	}

	// an overlay is as large as its largest element
	@Override
	public int getHeight() {
		// An empty group reports 0 for this and for every other size query.
		int height = 0;
		for (int i = 0; i < size(); i++) {
			int drawHeight = get(i).getHeight();
			if (drawHeight > height) {
				height = drawHeight;
			}
		}
		return height;
	}

	@Override
	public int getWidth() {
		int width = 0;
		for (int i = 0; i < size(); i++) {
			int drawWidth = get(i).getWidth();
			if (drawWidth > width) {
				width = drawWidth;
			}
		}
		return width;
	}
	
	@Override
	public int getSpan(int width) {
		int height = 0;
		for (int i = 0; i < size(); i++) {
			// Every element answers for the same width and the largest height wins; for example,
			// answers of 30 and 45 give 45.
			int drawHeight = get(i).getSpan(width);
			if (drawHeight > height) {
				height = drawHeight;
			}
		}
		return height;
	}

	@Override
	public int getCoordinate(int height) {
		int width = 0;
		for (int i = 0; i < size(); i++) {
			int drawWidth = get(i).getCoordinate(height);
			if (drawWidth > width) {
				width = drawWidth;
			}
		}
		return width;
	}
	
	@Override
	public void drawRegionWithFlags(Drawer dr, int x, int y, int w, int h, long flags) {
		for (int i = 0; i < size(); i++) {
			Mesh drawable = get(i);
			drawable.drawRegionWithFlags(dr, x, y, w, h, flags);
		}
	}
}
