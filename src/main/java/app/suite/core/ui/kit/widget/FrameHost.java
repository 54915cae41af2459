package app.suite.core.ui.kit.widget;

import app.suite.core.ui.kit.widget.frame.Frame;

/**
 * Where a page shows its frame (AccountScreen2.AccountScreenImpl.show); the host decides where
 * the frame goes.
 */
public interface FrameHost {
	void show(Frame frame);
}
