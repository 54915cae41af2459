/*
 * Wraps up to two meshes in a widget and reference-counts them while the widget is selected.
 * setSelected retains both meshes when turned on and releases them when turned off, and while
 * active is set the setters release the old mesh and retain the new one. The primary mesh's size
 * is cached when it is assigned and checked again on every tick, so the parent is told to lay out
 * again whenever that size changes.
 */
package app.layout.wrap;

import app.feature.capture.Clock;
import app.mesh.Mesh;
import app.ui.container.BaseWidget;
import app.ui.view.ViewModel;
import app.ui.view.base.Decorator;

public class DualDrawable extends BaseWidget {
	public boolean active = false;
	public Mesh primary;
	public Mesh secondary;

	/**
	 * Goes through the setters so a mesh passed here is sized and the parent notified; active is
	 * still false, so nothing is retained until the widget is selected.
	 */
	public DualDrawable(Decorator model, Mesh primary, Mesh secondary) {
		super(model);
		this.setPrimary(primary);
		this.setSecondary(secondary);
	}

	public DualDrawable(Mesh primary) {
		this(ViewModel.Holder.getInstance().createProgressBar(), primary, null);
	}

	public DualDrawable(Decorator model) {
		this(model, null, null);
	}

	public DualDrawable() {
		this(ViewModel.Holder.getInstance().createProgressBar());
	}

	public DualDrawable(Decorator model, Mesh primary) {
		this(model, primary, null);
	}

	@Override
	public void attach(ViewModel model) {
		this.setRenderer(model.createProgressBar());
	}

	public Mesh getPrimary() {
		return primary;
	}

	public Mesh getSecondary() {
		return secondary;
	}

	/**
	 * Passing the mesh already held does nothing, so a repeated call neither retains twice nor
	 * notifies the parent.
	 */
	public void setPrimary(Mesh primary) {
		if (primary != this.primary) {
			if (active) {
				if (this.primary != null)
					this.primary.release();
				if (primary != null)
					primary.retain();
			}
			this.primary = primary;
			if (primary != null) {
				cachedWidth = primary.getHeight();
				cachedHeight = primary.getWidth();
			}
			notifyParentChanged();
		}
	}

	public void setSecondary(Mesh secondary) {
		if (secondary != this.secondary) {
			if (active) {
				if (this.secondary != null)
					this.secondary.release();
				if (secondary != null)
					secondary.retain();
			}
			this.secondary = secondary;
		}
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		this.active = selected;

		if (primary != null) {
			if (selected)
				primary.retain();
			else
				primary.release();
		}

		if (secondary != null) {
			if (selected)
				secondary.retain();
			else
				secondary.release();
		}
	}

	@Override
	public Decorator getRenderer() {
		return (Decorator) super.getRenderer();
	}

	@Override
	public void tick(Clock t) {
		super.tick(t);
		if (primary != null) {
			int w = primary.getHeight(), h = primary.getWidth();
			// Compares against the values cached in setPrimary, so a mesh that resizes itself
			// causes one parent notification per change rather than one per tick.
			if (w != this.cachedWidth || h != this.cachedHeight) {
				this.cachedWidth = w;
				this.cachedHeight = h;
				this.notifyParentChanged();
			}
		}
	}

	public int cachedWidth;
	public int cachedHeight;

	/** The view's scroll offset; nothing scrolls it yet, so it stays 0. */
	public int scrollX, scrollY;

	public int getScrollX() {
		return scrollX;
	}

	public int getScrollY() {
		return scrollY;
	}

	/**
	 * Opens the menu at the given point of this view.
	 */
	public void showMenu(app.ui.control.AbstractPanel menu, int x, int y) {
		layoutAt(menu, x, y);
	}
}
