/*
 * Vertical stack that, on each attach, fills a rectangle 260 wide and as tall as the stack,
 * starting at getW() - 256, before delegating to its own attach. For example, a width of 300 gives
 * a fill from 44 to 304.
 */
package app.login;

import app.feature.capture.Recordable;
import app.ui.layouts.LayoutFactory;

public class FrameRenderer extends LayoutFactory.VerticalStack {
	public final OptionsPage.OptionsPanel owner;

	public FrameRenderer(OptionsPage.OptionsPanel owner, int flags) {
		super(flags);
		this.owner = owner;
	}

	@Override
	public void attach(Recordable parent) {
		Recordable canvas = parent;
		float h = this.getHeight();
		float w = 260;
		canvas.fillRect(this.getW() - 255 - 1, 0, w, h, 0x10FFFFFF);
		super.attach(parent);
	}
}
