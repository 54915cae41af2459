/*
 * Dual drawable for the game-setup icon that draws a shaded frame behind its content.
 */
package app.cache.report;

import app.graphics.texture.Drawer;
import app.feature.capture.Recordable;
import app.layout.wrap.DualDrawable;

public class MapImageSprite extends DualDrawable {

	public final GameSetupForm.GameSetupOptions view;

	public MapImageSprite(GameSetupForm.GameSetupOptions view) {
		this.view = view;
	}

	@Override
	public void attach(Recordable q) {

		Drawer cb = (Drawer)q;

		// With a margin of 1, the rectangle starts at -2,-2 and is 4 larger in each direction,
		// giving 2 units on every side. An 80x80 sprite gets an 84x84 fill from -2,-2.
		float borderMarginInPt = 1.0f;

		// The fill is issued before super.attach(q), so it comes first in the recording, behind
		// the sprite's own content.
		cb.fillRect(-borderMarginInPt * 2.0f, -borderMarginInPt * 2.0f, this.getW() + 4, this.getHeight() + 4, 0x40000000);

		super.attach(q);
	}
}
