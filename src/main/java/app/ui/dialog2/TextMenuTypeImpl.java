/*
 * Factory behind TextMenuKey; create builds a TextMenuImpl through its no-argument constructor,
 * which uses WrapperHost.defaultCache.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public class TextMenuTypeImpl extends TextMenu.TextMenuType {

	public final TextMenuKey owner;

	public TextMenuTypeImpl(TextMenuKey key) {
		this.owner = key;
	}

	@Override
	public TextMenu.TextMenuBase create(WrapperHost.WrapperCache layoutCache) {
		return new TextMenu.TextMenuImpl();
	}
}
