/*
 * Switches between content widgets with a transition animation. The newest child is the content,
 * and while zoomConfig runs the previous child is kept as overlay so both can be drawn. setContent
 * or start turns the existing child into the overlay and plays the animation; tick advances it
 * and, when it stops, removes the overlay and tells the listener whether content remains. While
 * the animation runs, measuring, sizing and drawing scale each child by the animation's values,
 * and hit-testing and plain attach are suppressed.
 */
package app.layout.wrap;

import animation.Animation;
import animation.NoopAnimation;
import app.feature.capture.Clock;
import app.feature.capture.Recordable;
import app.ui.container.Component;
import app.ui.container.Widget;
import app.ui.state.Visibility;
import app.ui.view.ViewModel;
import app.ui.view.base.BaseTracker;
import app.ui.view.base.ChildTracker;

public class ZoomOverlayGroup extends GuiGroup {
	public Animation zoomConfig; // Animation computing logic
	/**
	 * The outgoing child during a transition; when set it is child 0, and getTopChild never
	 * returns it.
	 */
	public Widget overlay;
	public ZoomOverlayGroup.VisibilityListener listener;

	public ZoomOverlayGroup(ChildTracker layout, Animation config, Widget content) {
		super(layout, 2);
		if (config != null)
			this.setZoomConfig(config);
		if (content != null)
			this.resetContent(content);
	}

	public ZoomOverlayGroup() {
		this(ViewModel.Holder.getInstance().createDialogHost());
	}

	public ZoomOverlayGroup(ChildTracker layout) {
		this(layout, NoopAnimation.INSTANCE, null);
	}

	public ZoomOverlayGroup(Animation config) {
		this(ViewModel.Holder.getInstance().createDialogHost(), config);
	}

	public ZoomOverlayGroup(ChildTracker layout, Animation config) {
		this(layout, config, null);
	}

	@Override
	public void attach(ViewModel model) {
		this.attach(model, model.createDialogHost());
	}

	@Override
	public int getMeasuredHeight() {
		Widget item = this.getTopChild();

		// While running, the result is the largest of the layout's height, the overlay's height
		// times getAltValue(true) and the content's height times getStartValue, skipping missing
		// or hidden children. For example, layout 100, overlay 200 at 0.4 (80) and content 150 at
		// 0.8 (120) give 120.
		if (zoomConfig.isRunning()) {
			int baseHeight = getZoomLayout().getMeasuredHeight();

			if (overlay != null && overlay.getVisibility() != Visibility.INVISIBLE_GONE) {
				int h = (int) (overlay.getMeasuredHeight() * zoomConfig.getAltValue(true));
				if (baseHeight <= h)
					baseHeight = h;
			}

			if (item != null && item.getVisibility() != Visibility.INVISIBLE_GONE) {
				int h = (int) (item.getMeasuredHeight() * zoomConfig.getStartValue());
				return baseHeight > h ? baseHeight : h;
			}
			else
				return baseHeight;
		}
		else if (item != null && item.getVisibility() != Visibility.INVISIBLE_GONE) {
			int lh = getZoomLayout().getMeasuredHeight();
			int ih = item.getMeasuredHeight();
			return lh > ih ? lh : ih;
		}
		else
			return getZoomLayout().getMeasuredHeight();
	}

	@Override
	public int getContext() {
		Widget item = this.getTopChild();

		// Follows the same pattern as getMeasuredHeight, but scales the overlay by getValue(true)
		// and the content by getEndValue, the same pairing measureHeight uses.
		if (zoomConfig.isRunning()) {
			int baseHeight = getZoomLayout().getMeasuredWidth();

			if (overlay != null && overlay.getVisibility() != Visibility.INVISIBLE_GONE) {
				int h = (int) (overlay.getContext() * zoomConfig.getValue(true));
				if (baseHeight <= h)
					baseHeight = h;
			}

			if (item != null && item.getVisibility() != Visibility.INVISIBLE_GONE) {
				int h = (int) (item.getContext() * zoomConfig.getEndValue());
				return baseHeight > h ? baseHeight : h;
			}
			else
				return baseHeight;
		}
		else if (item != null && item.getVisibility() != Visibility.INVISIBLE_GONE) {
			int lh = getZoomLayout().getMeasuredWidth();
			int ih = item.getContext();
			return lh > ih ? lh : ih;
		}
		else
			return getZoomLayout().getMeasuredWidth();
	}

	@Override
	public int measureWidth(int heightMeasureSpec) {
		Widget item = this.getTopChild();

		if (zoomConfig.isRunning()) {
			int baseHeight = getZoomLayout().measureWidth(heightMeasureSpec);

			if (overlay != null && overlay.getVisibility() != Visibility.INVISIBLE_GONE) {
				int h = (int) (overlay.measureWidth(heightMeasureSpec) * zoomConfig.getAltValue(true));
				if (baseHeight <= h)
					baseHeight = h;
			}

			if (item != null && item.getVisibility() != Visibility.INVISIBLE_GONE) {
				int h = (int) (item.measureWidth(heightMeasureSpec) * zoomConfig.getStartValue());
				return baseHeight > h ? baseHeight : h;
			}
			else
				return baseHeight;
		}
		else if (item != null && item.getVisibility() != Visibility.INVISIBLE_GONE) {
			int lh = getZoomLayout().measureWidth(heightMeasureSpec);
			int ih = item.measureWidth(heightMeasureSpec);
			return lh > ih ? lh : ih;
		}
		else
			return getZoomLayout().measureWidth(heightMeasureSpec);
	}

	@Override
	public int measureHeight(int heightMeasureSpec) {
		Widget item = this.getTopChild();

		if (zoomConfig.isRunning()) {
			int baseHeight = getZoomLayout().measureHeight(heightMeasureSpec);

			if (overlay != null && overlay.getVisibility() != Visibility.INVISIBLE_GONE) {
				int h = (int) (overlay.measureHeight(heightMeasureSpec) * zoomConfig.getValue(true));
				if (baseHeight <= h)
					baseHeight = h;
			}

			if (item != null && item.getVisibility() != Visibility.INVISIBLE_GONE) {
				int h = (int) (item.measureHeight(heightMeasureSpec) * zoomConfig.getEndValue());
				return baseHeight > h ? baseHeight : h;
			}
			else
				return baseHeight;
		}
		else if (item != null && item.getVisibility() != Visibility.INVISIBLE_GONE) {
			int lh = getZoomLayout().measureHeight(heightMeasureSpec);
			int ih = item.measureHeight(heightMeasureSpec);
			return lh > ih ? lh : ih;
		}
		else
			return getZoomLayout().measureHeight(heightMeasureSpec);
	}

	@Override
	public void setSize(int width, int height) {
		super.setSize(width, height);

		Widget item = this.getTopChild();

		// Children get bounds divided by the same factors used in measureWidth and measureHeight,
		// so each fills the group once drawn at its animated scale; when idle, the content takes
		// the size unchanged.
		if (zoomConfig.isRunning()) {
			if (overlay != null) {
				overlay.setBounds(0, 0, (int) (width / zoomConfig.getAltValue(true)), (int) (height
						/ zoomConfig.getValue(true)));
			}
			if (item != null)
				item.setBounds(0, 0, (int) (width / zoomConfig.getStartValue()), (int) (height / zoomConfig.getEndValue()));
		}
		else if (item != null)
			item.setBounds(0, 0, width, height);
	}

	@Override
	public void onChildLayoutChanged(Widget child) {
		this.invalidateLayout();
	}

	@Override
	public final Widget getChild(int x, int y) {
		// Returns null while the animation runs, so no child gets input during a transition.
		return zoomConfig.isRunning() ? null : super.getChild(x, y);
	}

	public void setContent(Widget component) {
		// Skips the call when component is already the content. Otherwise the group is trimmed to
		// one child, and that child becomes the overlay to animate out.
		if (!(super.getChildCount() >= 1 && super.getChildAt(super.getChildCount() - 1) == component && component != overlay)) {
			while (super.getChildCount() > 1)
				super.removeChildAt(0);
			overlay = super.getChildCount() > 0 ? super.getChildAt(0) : null;
			// If the remaining child is the component being set, it is removed rather than kept as
			// its own overlay, so it comes back as the content alone.
			if (component == overlay && overlay != null) {
				super.removeChild(overlay);
				overlay = null;
			}
			super.appendChild(component);
			zoomConfig.play();
		}
	}

	/**
	 * Replaces everything without a transition: the animation is stopped, the overlay is dropped
	 * and, when component is null, the group is left empty.
	 */
	public void resetContent(Widget component) {
		if (zoomConfig != null)
			zoomConfig.stop();
		overlay = null;
		super.removeAllChildren();
		if (component != null)
			super.appendChild(component);
	}

	@Override
	public BaseTracker getLayout() {
		return this.getZoomLayout();
	}

	/**
	 * Trims the group to one child and marks it as the overlay, so getTopChild returns null and
	 * the transition plays with nothing incoming. When it ends, tick removes that child and
	 * reports false to the listener.
	 */
	public void start() {
		while (super.getChildCount() > 1)
			super.removeChildAt(0);
		if (super.getChildCount() > 0)
			overlay = super.getChildAt(0);
		zoomConfig.play();
	}

	@Override
	public void onRecordableAttached(Recordable r) {
		// While running, children are drawn here by hand, overlay first so the content lands on
		// top. Each child is drawn between a draw call given the root size and this group's bounds
		// and the matching call without them.
		if (!zoomConfig.isRunning())
			super.onRecordableAttached(r);
		else {
			Component root = getRoot();
			int w = root.getW(), h = root.getHeight();
			int x = getLeft(), y = getTop(), width = getW(), height = getHeight();
			if (overlay != null) {
				zoomConfig.draw(r, w, h, x, y, width, height, true);

				overlay.attach(r);
				overlay.onRecordableAttached(r);
				zoomConfig.draw(r, true);
			}
			Widget item = this.getTopChild();
			if (item != null) {
				zoomConfig.draw(r, w, h, x, y, width, height);

				item.attach(r);
				item.onRecordableAttached(r);
				zoomConfig.draw(r);
			}
		}
	}

	@Override
	public void attach(Recordable r) {
		// During a transition all drawing happens in onRecordableAttached, so this path is skipped
		// while running.
		if (!zoomConfig.isRunning())
			super.attach(r);
	}

	@Override
	public void tick(Clock t) {
		super.tick(t);

		if (zoomConfig.isRunning()) {
			// When update returns true the layout is invalidated. The stop check runs in between,
			// so the final frame both removes the overlay and triggers a relayout.
			boolean upd = zoomConfig.update(t.seconds());
			if (!zoomConfig.isRunning()) {
				if (overlay != null) {
					super.removeChild(overlay);
					overlay = null;
				}
				if (listener != null)
					listener.onVisibilityChanged(this.getTopChild() != null);
			}
			if (upd)
				this.invalidateLayout();
		}
		else {
			// Clears an overlay left behind by setContent or start when the animation is not
			// running.
			if (overlay != null) {
				super.removeChild(overlay);
				overlay = null;
			}
		}
	}

	public Widget getTopChild() {
		Widget item = null;

		int c = super.getChildCount();
		if (c > 0) {
			item = super.getChildAt(c - 1);
			if (item != overlay)
				return item;
		}

		return null;
	}

	public Animation getZoomConfig() {
		return zoomConfig;
	}

	public void setZoomConfig(Animation conf) {
		this.zoomConfig = conf;
	}

	public ZoomOverlayGroup setListener(ZoomOverlayGroup.VisibilityListener listener) {
		this.listener = listener;
		return this;
	}

	public interface VisibilityListener {
		void onVisibilityChanged(boolean hasContent);
	}

	/**
	 * A listener that is told as onFinished when a transition ends.
	 */
	public interface Listener extends VisibilityListener {
		void onFinished(boolean hasContent);

		@Override
		default void onVisibilityChanged(boolean hasContent) {
			onFinished(hasContent);
		}
	}

	public ChildTracker getZoomLayout() {
		return (ChildTracker) super.getLayout();
	}
}
