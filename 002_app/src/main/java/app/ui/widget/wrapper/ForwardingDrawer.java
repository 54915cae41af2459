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
	 * Drawer content that the screens extend. Each screen names its paint step in its own way;
	 * every name here passes on to the next until it reaches the one the screen writes.
	 */
	public abstract static class Base
		extends DrawerWrapper {
		public Base(FormContext context) {
			super(context);
		}

		@Override
		public void paint(Component instance, int cX, int cY) {
			draw(instance, cX, cY);
		}

		public void draw(Component instance, int cX, int cY) {
			paintWith(instance, cX, cY);
		}

		public void paintWith(Component instance, int cX, int cY) {
			render(instance, cX, cY);
		}

		public void render(Component instance, int cX, int cY) {
			paintContent(instance, cX, cY);
		}

		public void paintContent(Component instance, int cX, int cY) {
			attachTo(instance, cX, cY);
		}

		public void attachTo(Component instance, int cX, int cY) {
			attachContent(instance, cX, cY);
		}

		public void attachContent(Component instance, int cX, int cY) {
			addTo(instance, cX, cY);
		}

		public void addTo(Component instance, int cX, int cY) {
			onLayout(instance, cX, cY);
		}

		public void onLayout(Component instance, int cX, int cY) {
			paint(instance, cX, cY);
		}
	}

	public final DrawerWrapper wrapper;

	public ForwardingDrawer(DrawerWrapper wrapper) {
		this.wrapper = wrapper;
	}

	public DrawerWrapper getWrapper() {
		return wrapper;
	}
}
