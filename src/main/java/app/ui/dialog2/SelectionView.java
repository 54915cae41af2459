/*
 * Framed selection cell. The view obtains a presenter from the wrapper cache and passes it a child
 * widget and an index, keeping its own copies in item and index. The concrete presenter places the
 * child in a content layout with an inset of 3 on each side, over a nine-patch graphic cut from
 * the theme texture. The index is not a list position: it goes straight to the graphic's setAlpha.
 */
package app.ui.dialog2;

import app.layout.ThemeHolder;
import app.ui.container.Widget;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Offset;
import app.ui.layout2.AlphaWrapper;
import app.ui.layout2.NinePatchElement;
import app.ui.scroll.ContentLayout;
import app.ui.widget.wrapper.ForwardingNode;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;

import static app.ui.widget.wrapper.WrapperHost.defaultCache;

public class SelectionView extends ForwardingNode {

	public SelectionView() {
		// Obtains a presenter for SelectionPresenter.TYPE from the shared default cache; the cast
		// relies on that key's factory.
		this((SelectionPresenter) defaultCache.obtain(SelectionPresenter.TYPE));
	}

	public SelectionView(Widget theme, int index) {
		this((SelectionPresenter) defaultCache.obtain(SelectionPresenter.TYPE), theme, index);
	}

	public SelectionView(SelectionPresenter wrapper) {
		this(wrapper, null);
	}

	public SelectionView(SelectionPresenter wrapper, Widget theme) {
		// With no index given, -1 is passed on. For example, SelectionView() ends up calling
		// setItem(null) and then setIndex(-1).
		this(wrapper, theme, -1);
	}

	public SelectionView(SelectionPresenter wrapper, Widget theme, int index) {
		super(wrapper);
		// Each setter writes its field and then forwards to the presenter, so the view and
		// presenter agree only while changes go through these setters.
		setItem(theme);
		setIndex(index);
	}

	@Override
	public SelectionPresenter getWrapper() {
		return (SelectionPresenter) super.getWrapper();
	}

	public Widget item;

	public void setItem(Widget theme) {
		this.item = theme;
		getWrapper().setItem(theme);
	}

	public int index;

	public void setIndex(int index) {
		this.index = index;
		getWrapper().setIndex(index);
	}

	public static abstract class SelectionViewType
			implements WrapperFactory {
		@Override
		public final WrapperKey getType() {
			return SelectionPresenter.TYPE;
		}
	}

	public static abstract class SelectionPresenter
			extends ForwardingNode.NodeWrapper {
		/**
		 * The key every SelectionViewType reports and that the convenience constructors pass to
		 * the cache.
		 */
		public static final WrapperKey TYPE = new ViewType();

		public SelectionPresenter(WrapperCache cache) {
			super(cache);
		}

		public abstract void setItem(Widget item);

		public abstract void setIndex(int index);

	}

	public static class SelectionPresenterImpl extends SelectionPresenter {

		public AlphaWrapper graphic;
		public SingleChildFrameLayout list;

		public SelectionPresenterImpl(WrapperCache cache) {
			this(cache, null);
		}

		public SelectionPresenterImpl(ThemeHolder theme) {
			this(defaultCache, theme);
		}

		public SelectionPresenterImpl(WrapperCache cache, ThemeHolder theme) {
			super(cache);
			// Nine-patch cut from the theme's state texture, using the same four numbers for both
			// axes. The AlphaWrapper lets setIndex adjust it later.
			graphic = new AlphaWrapper(new NinePatchElement(theme.getState(), 0, 7, 9, 16, 0, 7, 9, 16));
			list = new SingleChildFrameLayout(
					new ContentLayout(new ContentLayout.ContentParams(
							Insets.of(3, 3, 3, 3),
							Offset.of(0, 0),
							graphic
					))
			);
		}

		@Override
		public Widget getDelegate() {
			return list;
		}

		@Override
		public void setItem(Widget item) {
			// Replaces the frame layout's single child with the given widget.
			list.setChild(item);
		}

		@Override
		public void setIndex(int index) {
			graphic.setAlpha(index);
		}

	}

}
