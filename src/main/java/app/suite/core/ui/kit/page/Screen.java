package app.suite.core.ui.kit.page;

import app.ui.widget.wrapper.WrapperHost;

/**
 * A screen over one page (AccountScreen2): the page is kept and handed back by getPage.
 */
public class Screen {
	public final Page page;

	public Screen(Page page) {
		this.page = page;
	}

	public Page getPage() {
		return page;
	}

	/**
	 * The page a screen shows; a child page comes from the same cache, by its type.
	 */
	public abstract static class Page extends WrapperHost.Wrapper {
		public Page(WrapperHost.FormContext context) {
			super(context);
		}

		public WrapperHost.Wrapper createChild(WrapperHost.OptionType type) {
			return obtain(type);
		}
	}
}
