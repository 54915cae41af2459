/*
 * Supplies a vertical gap for the login panel that depends on the cached panel's width.
 */
package app.login;

import app.layout.wrap.SizeSource;
import app.ui.layouts.LayoutFactory;

public class PreferredGapProvider extends SizeSource.ZeroWidthSizes {
	public final LoginPanel.LoginPanelImpl owner;

	public PreferredGapProvider(LoginPanel.LoginPanelImpl owner) {
		this.owner = owner;
	}

	@Override
	public int getHeight() {
		// Wide layouts get no gap, narrow ones 50: a width of 1024 gives 0, and 640 gives 50;
		// exactly 800 already gives 0.
		return LayoutFactory.getCachedPanel().getW() >= 800? 0: 50;
	}
}
