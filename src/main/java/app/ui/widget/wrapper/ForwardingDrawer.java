package app.ui.widget.wrapper;

import app.ui.container.Component;
import app.ui.container.ContainerView;

/**
 * Holds the wrapper that paints widgets handed over by ForwardingView.paint.
 */
public abstract class ForwardingDrawer 
	implements WrapperHost, ContainerView.Marker {
	public abstract static class DrawerWrapper
		extends Wrapper {
		public DrawerWrapper(FormContext cache) {
			super(cache);
		}

		public abstract void paint(Component instance, int cX, int cY);
	}

	/**
	 * Drawer content that the screens extend; each screen writes its paint step as paint.
	 */
	public abstract static class Base
		extends DrawerWrapper {
		public Base(FormContext context) {
			super(context);
		}
	}

	public final DrawerWrapper wrapper;

	public ForwardingDrawer(DrawerWrapper wrapper) {
		this.wrapper = wrapper;
	}

	public DrawerWrapper getWrapper() {
		return wrapper;
	}

	// The wrapper under the name the drawers read it by (as ForwardingView.getHost).
	public DrawerWrapper getHost() {
		return wrapper;
	}
}
