/*
 * Puts minimum sizes on a renderer's measurements. Each measure call asks the renderer and returns
 * the larger of its result and the matching floor: primaryMin for getMeasuredHeight and
 * measureWidth, secondaryMin for getContext and measureHeight.
 */
package app.layout.wrap;

import app.ui.container.BaseWidget;
import app.ui.view.base.BaseListener;

public abstract class WrappedLayout<T extends BaseListener> extends BaseWidget {
	public int primaryMin;
	public int secondaryMin;

	public WrappedLayout(BaseListener model, int primaryMin, int secondaryMin) {
		super(model);

		this.setPrimaryMin(primaryMin);
		this.setSecondaryMin(secondaryMin);
	}

	public WrappedLayout(BaseListener model) {
		this(model, 0, 0);
	}

	@Override
	public int getContext() {
		int h = this.getRenderer().getMeasuredWidth();
		// For example, a renderer width of 30 with secondaryMin 50 gives 50, while a width of 80
		// passes through unchanged.
		return h <= this.secondaryMin ? this.secondaryMin : h;
	}

	@Override
	public BaseListener getRenderer() {
		return (BaseListener) super.getRenderer();
	}

	@Override
	public int getMeasuredHeight() {
		int h = this.getRenderer().getMeasuredHeight();
		return h <= this.primaryMin ? this.primaryMin : h;
	}

	@Override
	public int measureWidth(int heightMeasureSpec) {
		int h = this.getRenderer().measureWidth(heightMeasureSpec);
		return h <= this.primaryMin ? this.primaryMin : h;
	}

	@Override
	public int measureHeight(int heightMeasureSpec) {
		int h = this.getRenderer().measureHeight(heightMeasureSpec);
		return h <= this.secondaryMin ? this.secondaryMin : h;
	}

	/**
	 * Notifies the parent on every call, even when the value is unchanged, so the parent can
	 * measure again with the new floor.
	 */
	public void setSecondaryMin(int secondaryMin) {
		this.secondaryMin = secondaryMin;
		this.notifyParentChanged();
	}

	public void setPrimaryMin(int primaryMin) {
		this.primaryMin = primaryMin;
		this.notifyParentChanged();
	}
}
