/*
 * Hosts a single child and hands measurement, hit testing and reset to its layout, which is cast
 * to Cursor. Layout is deferred: onChildLayoutChanged only sets needsLayout, and the next tick
 * calls setSize and clears it. updateScrollState decides whether drawing must be clipped, and
 * attach reads that flag to wrap the child's drawing in a clip rectangle. The clipping flag is
 * recomputed only by updateScrollState, so it must run before attach for attach to use current
 * sizes.
 */
package app.ui.layout.split;

import app.feature.capture.Clock;
import app.feature.capture.Recordable;
import app.ui.container.ContainerView;
import app.ui.container.SingleChildContainer;
import app.ui.container.Widget;
import app.ui.state.Visibility;
import app.ui.view.Layouter;
import app.view.core.state.Cursor;

public abstract class ContentGroup<C extends Cursor> extends
		SingleChildContainer {

	/** クリッピングを行う場合は<code>true</code> */
	public boolean clipping = false;

	/** レイアウト必要性 */
	public boolean needsLayout = true;

	public boolean active = true;

	/**
	 * コンストラクタ
	 *
	 * @param cursor
	 *            Cursorオブジェクト
	 */
	public ContentGroup(Cursor cursor) {
		super(cursor);
	}

	@Override
	public int measureWidth(int height) {
		return getContentLayout().measureWidth(height);
	}

	@Override
	public void setSelected(boolean hasWindowFocus) {
		super.setSelected(hasWindowFocus);
		// Losing focus resets the layout's state; gaining focus leaves it as it is.
		if (!hasWindowFocus) {
			getContentLayout().reset();
		}
	}

	@Override
	public void setChild(Widget child) {
		super.setChild(child);
	}

	/**
	 * 座標内判定
	 *
	 * @param x
	 *            X座標
	 * @param y
	 *            Y座標
	 * @return <code>true</code>：座標内
	 */
	public boolean containsPoint(int x, int y) {
		return getContentLayout().isWithin(x, y);
	}

	@Override
	public Widget getChild(int x, int y) {
		// A point outside the layout yields null even if a child could take it; a point inside
		// that no child takes returns this group.
		if (containsPoint(x, y)) {
			Widget _target = super.getChild(x, y);
			return _target != null ? _target : this;
		}

		return null;
	}

	/**
	 * クリッピングが必要かどうかを判定する
	 */
	public void updateScrollState() {
		ContainerView root = getRoot();
		final int width = getWidth();
		final int height = getHeight();

		// With no root the clipping flag keeps whatever value it had before.
		if (root != null) {
			// No clipping when the group sits at the origin with zero insets and exactly matches
			// the root, e.g. root 800x600, group at (0,0) sized 800x600.
			if (getLeft() == 0
				&& getTop() == 0
				&& getContentLayout().getInsetLeft() == 0
				&& getContentLayout().getInsetRight() == 0
				&& getContentLayout().getInsetTop() == 0
				&& getContentLayout().getInsetBottom() == 0
				&& root.getWidth() == width
				&& root.getHeight() == height) {
				// ビューポートとコンテンツ上の位置が原点、コンテンツとビューポートの大きさが等しい
				this.clipping = false;
			} else if (getContentChild() != null
					&& (getContentChild().getWidth() > width || getContentChild()
							.getHeight() > height)) {
				// 含まれるViewの幅高さがこの幅高さより大きい
				this.clipping = true;
			} else {
				this.clipping = false;
			}
		}
	}

	@Override
	public Layouter getLayout() {
		return getContentLayout();
	}

	public final Widget getContentChild() {
		return super.getWrappedChild();
	}

	public Cursor getContentLayout() {
		return (Cursor) super.getLayout();
	}

	public boolean getActive() {
		return this.active;
	}

	@Override
	public int getMeasuredHeight() {
		return getContentLayout().getMeasuredWidth();
	}

	@Override
	public void tick(Clock clock) {
		super.tick(clock);

		// Layout runs at most once per tick after onChildLayoutChanged, and the flag is cleared
		// only after setSize returns.
		if (this.needsLayout) {
			setSize(getW(), getHeight());

			// レイアウト必要性を取り除く
			this.needsLayout = false;
		}
	}

	@Override
	public int getContext() {
		return getContentLayout().getMeasuredHeight();
	}

	@Override
	public int measureHeight(int width) {
		return getContentLayout().measureHeight(width);
	}

	@Override
	public void onChildLayoutChanged(Widget child) {
		// レイアウト必要性を設定
		this.needsLayout = true;
	}

	@Override
	public void attach(final Recordable recordable) {
		getContentLayout().attach(recordable);

		// クリッピング範囲の指定
		if (this.clipping) {
			// The rectangle is the inner area left by the insets, passed as left, right, top,
			// bottom; width 200 with left and right insets of 10 clips x to 10..190.
			recordable.clipRect(getContentLayout().getInsetLeft(),
					getWidth() - getContentLayout().getInsetRight(),
					getContentLayout().getInsetTop(),
					getHeight() - getContentLayout().getInsetBottom());
		}

		final Widget _child = getContentChild();

		if (_child != null && _child.getVisibility() == Visibility.VISIBLE) {
			// 子の座標系に移動して描画する
			recordable.translate(_child.getX(), _child.getY());
			drawChild(recordable, _child);
			recordable.restore();
		}

		if (this.clipping) {
			// Pops the state pushed by clipRect; both calls test the same flag, and nothing in
			// attach changes it, so they stay balanced.
			recordable.popState();
		}
	}
}
