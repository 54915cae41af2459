/*
 * Lets a widget held by a ForwardingWrapper stand in the tree as a Widget: nearly every method
 * asks the host for its delegate, calls the same method on it with the same arguments and returns
 * its result. layout and drawWith instead work out a centre from the forwarded left, top, width
 * and height and go through layoutAt and paint. paint hands the delegate to a ForwardingDrawer's
 * wrapper. The nested abstract classes are wrapper bases for screens to extend.
 */
package app.ui.widget.wrapper;

import app.feature.capture.Clock;
import app.feature.capture.Recordable;
import app.hotkey.actions.KeyCode;
import app.hotkey.actions.Modifiers;
import app.input.TouchGesture;
import app.ui.container.Container;
import app.ui.container.ContainerView;
import app.ui.container.Widget;
import app.ui.control.AbstractPanel;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;
import app.ui.view.ViewModel;

public abstract class ForwardingView
		implements WrapperHost, Widget {
	/**
	 * The delegate is read afresh on every call and nothing here caches it, so whatever
	 * getDelegate returns at call time is the widget that receives the call.
	 */
	public final ForwardingWrapper host;

	/**
	 * The wrapper is not checked, so a null one fails with NullPointerException on the first
	 * forwarded call.
	 */
	public ForwardingView(ForwardingWrapper wrapper) {
		this.host = wrapper;
	}

	@Override
	public void attach(ViewModel context) {
		host.getDelegate().attach(context);
	}

	@Override
	public int getMeasuredHeight() {
		return host.getDelegate().getMeasuredHeight();
	}

	@Override
	public int getHeight() {
		return host.getDelegate().getHeight();
	}

	@Override
	public int getChildCount() {
		return host.getDelegate().getChildCount();
	}

	@Override
	public ContainerView getRoot() {
		return host.getDelegate().getRoot();
	}

	@Override
	public boolean equals(Object o) {
		// True for this view itself and for the exact delegate widget the host returns at that
		// moment, compared by reference; other objects are unequal.
		return this == o || host.getDelegate() == o;
	}

	@Override
	public boolean isAttached() {
		return host.getDelegate().isAttached();
	}

	/**
	 * The return type is written in full because the imported ContainerView, used by getRoot, is
	 * the app.ui.container one.
	 */
	@Override
	public app.view.container.ContainerView getOwner() {
		return host.getDelegate().getOwner();
	}

	@Override
	public Widget getChild(int pos, int lis) {
		return host.getDelegate().getChild(pos, lis);
	}

	@Override
	public Container getParent() {
		return host.getDelegate().getParent();
	}

	@Override
	public Visibility getVisibility() {
		return host.getDelegate().getVisibility();
	}

	@Override
	public int getW() {
		return host.getDelegate().getW();
	}

	@Override
	public int getX() {
		return host.getDelegate().getX();
	}

	@Override
	public int getY() {
		return host.getDelegate().getY();
	}

	@Override
	public ActivationState getState() {
		return host.getDelegate().getState();
	}

	@Override
	public int hashCode() {
		// Keeps Object's identity hash; it is not taken from the delegate.
		return super.hashCode();
	}

	@Override
	public void invalidate() {
		host.getDelegate().invalidate();
	}

	@Override
	public int getTop() {
		return host.getDelegate().getTop();
	}

	@Override
	public int getLeft() {
		return host.getDelegate().getLeft();
	}

	@Override
	public void requestLayoutOf() {
		host.getDelegate().requestLayoutOf();
	}

	@Override
	public boolean isClickable() {
		return host.getDelegate().isClickable();
	}

	public ForwardingWrapper getHost() {
		return host;
	}

	// The name some views read their host by.
	public ForwardingWrapper getPresenter() {
		return getHost();
	}

	@Override
	public int measureWidth(int wSpec) {
		return host.getDelegate().measureWidth(wSpec);
	}

	@Override
	public int measureHeight(int hSpec) {
		return host.getDelegate().measureHeight(hSpec);
	}

	@Override
	public Widget getChildAt(int index) {
		return host.getDelegate().getChildAt(index);
	}

	@Override
	public int getContext() {
		return host.getDelegate().getContext();
	}

	@Override
	public void propagateState(ActivationState state) {
		host.getDelegate().propagateState(state);
	}

	/**
	 * Final, so subclasses cannot change how position and bounds reach the delegate.
	 */
	@Override
	public final void setPosition(int x, int y) {
		host.getDelegate().setPosition(x, y);
	}

	@Override
	public int computeParentHeight(int hSpec, int override) {
		return host.getDelegate().computeParentHeight(hSpec, override);
	}

	@Override
	public final void setBounds(int l, int t, int r, int b) {
		host.getDelegate().setBounds(l, t, r, b);
	}

	@Override
	public void layout(AbstractPanel ctx) {
		// Centres on the forwarded box: left 10, width 41, top 4, height 9 give cX 10 + 41/2 = 30
		// and cY 4 + 9/2 = 8, with integer division dropping the half.
		layoutAt(ctx, getLeft() + (getW() / 2), getTop() + (getHeight() / 2));
	}

	@Override
	public void setSelected(boolean selected) {
		host.getDelegate().setSelected(selected);
	}

	@Override
	public void onRecordableAttached(Recordable recordable) {
		host.getDelegate().onRecordableAttached(recordable);
	}

	/**
	 * Both layout and callers that already have a centre end here, so an override of layoutAt also
	 * changes layout.
	 */
	@Override
	public void layoutAt(AbstractPanel ctx, int cX, int cY) {
		host.getDelegate().layoutAt(ctx, cX, cY);
	}

	@Override
	public void drawWith(ForwardingDrawer ctx) {
		// Uses the same centre as layout, then calls paint, so a subclass that overrides paint
		// changes drawWith too.
		paint(ctx, getLeft() + (getW() / 2), getTop() + (getHeight() / 2));
	}

	public void paint(ForwardingDrawer ctx, int cX, int cY) {
		// The drawer's wrapper gets the delegate, not this view, as the component to paint at the
		// given centre.
		ctx.getWrapper().paint(host.getDelegate(), cX, cY);
	}

	@Override
	public void setVisibility(Visibility visiblity) {
		host.getDelegate().setVisibility(visiblity);
	}

	@Override
	public void setState(ActivationState state) {
		host.getDelegate().setState(state);
	}

	@Override
	public void setParent(Container parent) {
		host.getDelegate().setParent(parent);
	}

	@Override
	public boolean isDescendantOf(Container view, boolean strict) {
		return host.getDelegate().isDescendantOf(view, strict);
	}

	@Override
	public int resolveSize(int w, int hSpec) {
		return host.getDelegate().resolveSize(w, hSpec);
	}

	@Override
	public void setDirtyFlag(boolean dirtyFlag) {
		host.getDelegate().setDirtyFlag(dirtyFlag);
	}

	/**
	 * The result is the delegate's, so whether the event counts as handled is decided by the
	 * delegate alone.
	 */
	@Override
	public boolean dispatchTouch(boolean down, boolean toPanel, int x, int y, TouchGesture gesture) {
		return host.getDelegate().dispatchTouch(down, toPanel, x, y, gesture);
	}

	@Override
	public boolean dispatchMotion(int x, boolean pressed, float motion, int action, int mod, TouchGesture gesture) {
		return host.getDelegate().dispatchMotion(x, pressed, motion, action, mod, gesture);
	}

	@Override
	public boolean onScroll(float diff) {
		return host.getDelegate().onScroll(diff);
	}

	@Override
	public boolean dispatchChar(Modifiers mod, char c) {
		return host.getDelegate().dispatchChar(mod, c);
	}

	@Override
	public boolean dispatchKeyEvent(Modifiers mod, KeyCode kc, boolean digit) {
		return host.getDelegate().dispatchKeyEvent(mod, kc, digit);
	}

	@Override
	public void tick(Clock clock) {
		host.getDelegate().tick(clock);
	}

	@Override
	public void attach(Recordable recordable) {
		host.getDelegate().attach(recordable);
	}

	/**
	 * WrapperHost.Wrapper is written in full because the nested Wrapper class below hides the
	 * inherited name here, and extending it would make ForwardingWrapper its own superclass.
	 */
	public static abstract class ForwardingWrapper extends WrapperHost.Wrapper {
		/**
		 * The context must be a WrapperCache, since WrapperHost.Wrapper casts it to one on
		 * construction.
		 */
		public ForwardingWrapper(FormContext cache) {
			super(cache);
		}

		/**
		 * Supplies the widget that every forwarded call goes to; ForwardingNode needs it to be a
		 * Container.
		 */
		public abstract Widget getDelegate();
	}

	/**
	 * Wrapper that the screens extend; each screen writes its delegate getter as getDelegate.
	 */
	public static abstract class Base extends ForwardingWrapper {
		public Base(FormContext context) {
			super(context);
		}
	}

	// The other names the screens extend Base by.
	public static abstract class Host extends Base {
		/**
		 * Host and each class after it add nothing to Base but a constructor passing the context
		 * through, so they differ from Base only by name.
		 */
		public Host(FormContext context) {
			super(context);
		}
	}

	public static abstract class Content extends Base {
		public Content(FormContext context) {
			super(context);
		}
	}

	public static abstract class Controller extends Base {
		public Controller(FormContext context) {
			super(context);
		}
	}

	public static abstract class Delegate extends Base {
		public Delegate(FormContext context) {
			super(context);
		}
	}

	public static abstract class Panel extends Base {
		public Panel(FormContext context) {
			super(context);
		}
	}

	public static abstract class Presenter extends Base {
		public Presenter(FormContext context) {
			super(context);
		}
	}

	public static abstract class View extends Base {
		public View(FormContext context) {
			super(context);
		}
	}

	public static abstract class ViewBase extends Base {
		public ViewBase(FormContext context) {
			super(context);
		}
	}

	public static abstract class ViewWrapper extends Base {
		public ViewWrapper(FormContext context) {
			super(context);
		}
	}

	/**
	 * Inside ForwardingView the simple name Wrapper means this class, not WrapperHost.Wrapper.
	 */
	public static abstract class Wrapper extends Base {
		public Wrapper(FormContext context) {
			super(context);
		}
	}
}
