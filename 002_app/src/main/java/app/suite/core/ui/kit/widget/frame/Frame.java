package app.suite.core.ui.kit.widget.frame;

import app.suite.core.ui.kit.style.frame.FrameStyle;

/**
 * A frame in a given style that can be dismissed (GuardedRecorder refuses while its popups are
 * being edited).
 */
public class Frame {
	public final FrameStyle style;
	public boolean dismissed;

	public Frame(FrameStyle style) {
		this.style = style;
	}

	public void dismiss() {
		dismissed = true;
	}
}
