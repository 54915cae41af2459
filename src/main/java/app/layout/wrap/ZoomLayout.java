/*
 * Scales a single child by a zoom factor clamped to [minScale, maxScale]. Keys, scroll-driven
 * flings, pinch gestures and a two-step gesture all change that factor through setScale, which
 * clamps it, invalidates layout and notifies the listener. Measuring, sizing, hit-testing and
 * drawing convert between this layout's scaled space and the child's unscaled space using
 * getScaleX and getScaleY. Scrolling only adds to flingVelocity and sets animating; tick then
 * turns that velocity into scale changes frame by frame until friction or a bound stops it.
 */
package app.layout.wrap;

import app.feature.capture.Clock;
import app.feature.capture.Recordable;
import app.hotkey.actions.KeyCode;
import app.hotkey.actions.KeyMap;
import app.hotkey.actions.Modifiers;
import app.input.TouchGesture;
import app.ui.container.SingleChildContainer;
import app.ui.container.Widget;
import app.ui.state.Visibility;
import app.ui.view.Layouter;
import app.ui.view.ViewModel;
import app.ui.view.base.Animator;

public class ZoomLayout extends SingleChildContainer {
	public float scale;
	public float minScale;
	public float maxScale;
	public float initialScale;
	public ZoomLayout.ScaleCurve curve;

	/**
	 * Time of the previous tick in seconds. It is refreshed on every tick, so the first step of a
	 * fling is measured from the last frame.
	 */
	public double lastFrameTime;
	public float flingVelocity;
	public float flingStartScale;
	public boolean flinging = false;
	public ZoomLayout.ScaleListener listener;

	public boolean animating = false;

	public ZoomLayout(Widget child, float scale, float minScale, float maxScale) {
		this(ViewModel.Holder.getInstance().createSizeCalculator(), child, scale, minScale, maxScale);
	}

	public ZoomLayout() {
		this(ViewModel.Holder.getInstance().createSizeCalculator());
	}

	public ZoomLayout(Animator layout) {
		this(layout, null, 1.0f, 1.0f, 1.0f);
	}

	public ZoomLayout(Animator layout, Widget child, float scale, float minScale, float maxScale) {
		super(layout);
		this.flingVelocity = 0.0f;
		this.flingStartScale = 0.0f;
		this.scale = scale;
		this.initialScale = scale;
		this.minScale = minScale;
		this.maxScale = maxScale;
		this.curve = IDENTITY_CURVE;

		if (child != null)
			this.setChild(child);
	}

	@Override
	public void attach(ViewModel model) {
		this.attach(model, model.createSizeCalculator());
	}

	@Override
	public int getContext() {
		Widget child = this.getChild2();
		if (child == null || child.getVisibility() == Visibility.INVISIBLE_GONE)
			return getZoomLayout().getMeasuredWidth();
		else {
			// Returns the larger of the layout's own width and the child's scaled value, so
			// zooming in grows the layout but zooming out never shrinks it below its own measure.
			int parentSize = getZoomLayout().getMeasuredWidth();
			int childSize = (int) (child.getContext() * this.getScaleY());
			return parentSize > childSize ? parentSize : childSize;
		}
	}

	@Override
	public int getMeasuredHeight() {
		Widget child = this.getChild2();
		if (child == null || child.getVisibility() == Visibility.INVISIBLE_GONE)
			return getZoomLayout().getMeasuredHeight();
		else {
			int parentSize = getZoomLayout().getMeasuredHeight();
			int childSize = (int) (child.getMeasuredHeight() * this.getScaleX());
			return parentSize > childSize ? parentSize : childSize;
		}
	}

	@Override
	public int measureWidth(int heightMeasureSpec) {
		// The spec is divided by the scale so the child measures in unscaled units, and the
		// child's answer is multiplied back. With scale 2 and spec 400 the child sees 200, and a
		// child result of 150 becomes 300.
		int heightMeasureSpec0 = (int) (heightMeasureSpec / this.getScaleY());
		Widget child = this.getChild2();
		if (child == null || child.getVisibility() == Visibility.INVISIBLE_GONE)
			return getZoomLayout().measureWidth(heightMeasureSpec0);
		else {
			int parentSize = getZoomLayout().measureWidth(heightMeasureSpec0);
			int childSize = (int) (child.measureWidth(heightMeasureSpec0) * this.getScaleX());
			return parentSize > childSize ? parentSize : childSize;
		}
	}

	@Override
	public int measureHeight(int heightMeasureSpec) {
		int heightMeasureSpec0 = (int) (heightMeasureSpec / this.getScaleX());
		Widget child = this.getChild2();
		if (child == null || child.getVisibility() == Visibility.INVISIBLE_GONE)
			return getZoomLayout().measureHeight(heightMeasureSpec0);
		else {
			int parentSize = getZoomLayout().measureHeight(heightMeasureSpec0);
			int childSize = (int) (child.measureHeight(heightMeasureSpec0) * this.getScaleY());
			return parentSize > childSize ? parentSize : childSize;
		}
	}

	@Override
	public void setSize(int width, int height) {
		super.setSize(width, height);

		Widget child = this.getChild2();
		if (child != null) {
			// The child's bounds are the layout size divided by the scale, so at scale 2 a 400x300
			// layout gives the child 200x150, which is then drawn enlarged.
			child.setBounds(0, 0, (int) (width / this.getScaleX()), (int) (height / this.getScaleY()));
		}
	}

	@Override
	public void onChildChanged(Widget child) {
		this.invalidateLayout();
	}

	// Hit-tests in unscaled child coordinates; the layout itself catches misses
	@Override
	public final Widget getChild(int x, int y) {
		Widget child = super.getChild((int) (x / this.getScaleX()), (int) (y / this.getScaleY()));
		if (child == null)
			return this;
		return child;
	}

	@Override
	public Layouter getLayout() {
		return getZoomLayout();
	}

	@Override
	public Widget getChild2() {
		return super.getChild2();
	}

	@Override
	public void setChild(Widget child) {
		super.setChild(child);
	}

	public static final ZoomLayout.ScaleCurve IDENTITY_CURVE = new IdentityScaleCurve();

	/**
	 * With the default IDENTITY_CURVE both curve factors are 1, so getScaleX and getScaleY both
	 * equal scale; another curve can stretch one axis.
	 */
	public float getScaleX() {
		return scale * curve.horizontalScale(this.scale);
	}

	public float getScaleY() {
		return scale * curve.verticalScale(this.scale);
	}

	public float getScale() {
		return scale;
	}

	public float getInitialScale() {
		return initialScale;
	}

	public float getMaxScale() {
		return this.maxScale;
	}

	public float getMinScale() {
		return this.minScale;
	}

	public void zoomIn() {
		this.setScale(this.scale * 1.05f);
	}

	public void zoomOut() {
		this.setScale(this.scale / 1.05f);
	}

	/**
	 * Out-of-range values are clamped first. If the clamped value equals the current scale nothing
	 * happens, so repeated presses at a bound cause neither a relayout nor a notification.
	 */
	public void setScale(float newScale) {
		if (newScale < minScale)
			newScale = minScale;
		else if (newScale > maxScale)
			newScale = maxScale;

		if (newScale != this.scale) {
			this.scale = newScale;
			this.invalidateLayout();

			if (listener != null)
				listener.onScaleChanged(this.scale);
		}
	}

	@Override
	public boolean dispatchKeyEvent(Modifiers mod, KeyCode dKeyCode, boolean isUp) {
		boolean handled = false;
		if (dKeyCode == KeyMap.Holder.mapKey(KeyCode.I)) {
			handled = true;
			if (!isUp) {
				this.zoomIn();
				this.zoomIn();
			}
		}
		if (dKeyCode == KeyMap.Holder.mapKey(KeyCode.O)) {
			handled = true;
			if (!isUp) {
				this.zoomOut();
				this.zoomOut();
			}
		}
		if (dKeyCode == KeyMap.Holder.mapKey(KeyCode.P)) {
			handled = true;
			if (!isUp) {
				this.setScale(this.getInitialScale());
			}
		}

		if (dKeyCode == KeyMap.Holder.mapKey(KeyCode.K)) {
			handled = true;
			if (!isUp) {
				this.setScale(this.getMinScale());
			}
		}
		if (dKeyCode == KeyMap.Holder.mapKey(KeyCode.L)) {
			handled = true;
			if (!isUp) {
				this.setScale(this.getMaxScale());
			}
		}

		return handled ? true : super.dispatchKeyEvent(mod, dKeyCode, isUp);
	}

	@Override
	public int getChildRight(Widget child, int parentWidth, int parentHeight) {
		// Right and top receive the parent dimensions multiplied by the scale, while left and
		// bottom divide the superclass result by it.
		return super.getChildRight(child, (int) (parentWidth * this.getScaleX()), (int) (parentHeight * this.getScaleY()));
	}

	@Override
	public int getChildLeft(Widget child, int parentWidth, int parentHeight) {
		return (int) (super.getChildLeft(child, parentWidth, parentHeight) / this.getScaleX());
	}

	@Override
	public int getChildBottom(Widget child, int parentWidth, int parentHeight) {
		return (int) (super.getChildBottom(child, parentWidth, parentHeight) / this.getScaleY());
	}

	@Override
	public int getChildTop(Widget child, int parentWidth, int parentHeight) {
		return super.getChildTop(child, (int) (parentWidth * this.getScaleX()), (int) (parentHeight * this.getScaleY()));
	}

	@Override
	public boolean onScroll(float amount) {
		// When the bounds are equal no zoom is possible, so the scroll is consumed without
		// starting a fling. Otherwise each unit of amount adds -80 to the velocity, so a negative
		// amount zooms in.
		if (this.getMinScale() != this.getMaxScale()) {
			this.animating = true;
			this.flingVelocity += amount * -80.0f;
		}

		return true;
	}

	@Override
	public boolean dispatchMotion(int type, boolean start, float x, int y, int id, TouchGesture event) {
		// A step count of 2 toggles between the bounds: at maxScale the scale drops to minScale,
		// and anywhere else it jumps to maxScale.
		if (event.getStepCount() == 2) {
			if (this.scale == this.maxScale) {
				this.setScale(this.minScale);
			}
			else {
				this.setScale(this.maxScale);
			}
			return true;
		}
		else if (event.isMultiTouch()) {
			// While a pinch is active, each panning event sets the scale to the start scale times
			// the gesture scale. A start of 2 and a gesture scale of 1.5 give 3, before clamping.
			if (flinging) {
				if (event.isPanning()) {
					this.setScale(flingStartScale * event.getScale());
					return true;
				}
				else {
					return false;
				}
			}
			else if (event.isPanning()) {
				if (event.isScaling()) {
					flinging = true;
					flingStartScale = getScale();
					return true;
				}
				else
					return !event.isRotating();
			}
			else
				return !event.isSpreading();
		}
		else {
			return false;
		}
	}

	public interface ScaleListener {
		void onScaleChanged(float par1);
	}

	public interface ScaleCurve {
		float verticalScale(float par1);

		float horizontalScale(float par1);
	}

	@Override
	public void onRecordableAttached(Recordable r) {
		// The recordable is scaled before the children draw and reset afterwards, so only this
		// subtree is enlarged.
		r.scale(this.getScaleX(), this.getScaleY());

		super.onRecordableAttached(r);

		r.resetScale();
	}

	@Override
	public void attach(Recordable r) {
		r.scale(this.getScaleX(), this.getScaleY());

		super.attach(r);

		r.resetScale();
	}

	@Override
	public void tick(Clock t) {
		if (this.animating) {
			float dt = (float) (t.seconds() - this.lastFrameTime);
			final float flingDecc = 30;
			// Friction is 600 units per second (30 times 20), scaled by the frame time.
			float decc = dt * flingDecc * 20.0f;
			float speed = Math.abs(this.flingVelocity);

			if (speed <= decc) {
				this.flingVelocity = 0.0f;
				this.animating = false;
			}
			else {
				// The velocity shrinks by decc along its own sign. For example, dt 0.016 gives
				// decc 9.6, a velocity of 80 drops to 70.4, and with the 1.35 boost the scale is
				// multiplied by about 1.0152.
				this.flingVelocity -= this.flingVelocity * decc / speed;
				float mul = this.flingVelocity > 0.0f ? 1.35f : 1.0f; // Make positive fling stronger
				float ns = this.scale * (mul * this.flingVelocity * dt / 100.0f + 1.0f);

				// A step is applied only while there is room in its direction. Once scale sits at
				// the bound it is heading for, the fling ends, so velocity does not keep building
				// against the clamp.
				if (ns < this.scale && this.scale > this.minScale) {
					this.setScale(ns);
				}
				else if (ns > this.scale && this.scale < this.maxScale) {
					this.setScale(ns);
				}
				else {
					this.flingVelocity = 0.0f;
					this.animating = false;
				}
			}
		}

		this.lastFrameTime = t.seconds();
		super.tick(t);
	}

	@Override
	public void invalidate() {
		this.flinging = false;
	}

	public ZoomLayout setListener(ZoomLayout.ScaleListener listener) {
		this.listener = listener;
		return this;
	}

	public Animator getZoomLayout() {
		return (Animator) super.getLayout();
	}
}
