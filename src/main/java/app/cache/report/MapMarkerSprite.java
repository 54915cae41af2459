/*
 * Margin layout for a map marker that records a fixed-size shaded square before its children.
 */
package app.cache.report;

import app.graphics.texture.Drawer;
import app.feature.capture.Recordable;
import app.layout.wrap.MarginLayout;
import app.ui.view.base.BaseFilter;

public class MapMarkerSprite extends MarginLayout {

	public final GamePanel.Renderer renderer;

	public MapMarkerSprite(GamePanel.Renderer renderer, BaseFilter layout, app.ui.container.Widget widget2, int x, int y, int w, int h) {
		super(layout, widget2, x, y, w, h);
		this.renderer = renderer;
	}

	@Override
	public void attach(Recordable q) {

		Drawer cb = (Drawer) q;

		float borderMarginInPt = 1.0f;
		int fillColor = 0x30000000;

		//DRAW marker

		int outerSizeInPt = 42;
		// The square is always 42 by 42 at x -1, y 3, whatever size the layout was given. The
		// argument q must be a Drawer, or the cast above throws.
		cb.fillRect(-borderMarginInPt, 3, outerSizeInPt, outerSizeInPt, fillColor);

		// Called after the fill so the layout's own drawing follows it.
		super.attach(q);
	}
}
