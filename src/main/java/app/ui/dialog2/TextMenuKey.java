/*
 * Wrapper key for TextMenu; its factory is a TextMenuTypeImpl bound to this key.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public final class TextMenuKey extends WrapperHost.Wrapper.WrapperKey {

	@Override
	public TextMenu.TextMenuType createFactory() {
		return new TextMenuTypeImpl(this);
	}
}
