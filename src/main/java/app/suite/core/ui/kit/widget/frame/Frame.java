package app.suite.core.ui.kit.widget.frame;

import app.suite.core.ui.kit.style.frame.FrameStyle;
import app.ui.container.Widget;

/**
 * A titled frame in a given style around one content widget, that can be dismissed
 * (GuardedRecorder refuses while its popups are being edited).
 */
public class Frame {
	public final FrameStyle style;
	public boolean dismissed;
	public String title;
	public Widget content;

	public Frame(FrameStyle style) {
		this.style = style;
	}

	public void dismiss() {
		dismissed = true;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(Widget content) {
		this.content = content;
	}
}
