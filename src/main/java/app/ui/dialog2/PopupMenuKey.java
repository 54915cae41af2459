/*
 * Wrapper key whose factory is a KeyboardPanelFactoryImpl bound to this key.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public final class PopupMenuKey extends WrapperHost.Wrapper.WrapperKey {

	@Override
	public KeyboardPanel.KeyboardPanelFactory createFactory() {
		return new KeyboardPanelFactoryImpl(this);
	}
}
