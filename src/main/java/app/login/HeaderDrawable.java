/*
 * Vertical stack used as the AccountScreenImpl header. On attach it fills a rectangle 260 wide and
 * full height at x = getW() - 256, then attaches its children. This is the same geometry as
 * FrameRenderer with a different colour value.
 */
package app.login;

import app.feature.capture.Recordable;
import app.ui.layouts.LayoutFactory;

public class HeaderDrawable extends LayoutFactory.VerticalStack {
	public final AccountScreen2.AccountScreenImpl owner;

	public HeaderDrawable(AccountScreen2.AccountScreenImpl owner, int flags) {
		super(flags);
		this.owner = owner;
	}

	@Override
	public void attach(Recordable parent) {
		Recordable canvas = parent;
		float h = this.getHeight();
		float w = 260;
		canvas.fillRect(this.getW() - 255 - 1, 0, w, h, 0x08FFFFFF);
		super.attach(parent);
	}
}
