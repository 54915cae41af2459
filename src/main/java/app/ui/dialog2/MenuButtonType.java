/*
 * Key used as ButtonPresenter.TYPE; createFactory returns a new MenuButtonFactory that holds this
 * key.
 */
package app.ui.dialog2;

import app.ui.dialog2.MenuButton.ButtonFactory;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

public final class MenuButtonType extends WrapperKey {
	@Override
	public ButtonFactory createFactory() {
		return new MenuButtonFactory(this);
	}
}
