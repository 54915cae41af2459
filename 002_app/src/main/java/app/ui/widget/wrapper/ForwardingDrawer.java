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
		public DrawerWrapper(WrapperCache cache) {
			super(cache);
		}

		public abstract void paint(Component instance, int cX, int cY);
	}

	public final DrawerWrapper wrapper;

	public ForwardingDrawer(DrawerWrapper wrapper) {
		this.wrapper = wrapper;
	}

	public DrawerWrapper getWrapper() {
		return wrapper;
	}
}
