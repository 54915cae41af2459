/*
 * Chat button that draws itself normally and then, while the presenter is collapsed, overlays a
 * growing, fading copy of its icon mesh. The timing comes from the presenter's last refresh time,
 * and refresh() sets that time while the view stays collapsed, so a refresh restarts the pulse.
 */
package app.login;

import app.nav.AppContext;
import app.feature.capture.Recordable;
import app.mesh.Mesh;
import app.ui.menu2.Button;
import app.graphics.texture.Drawer;
import app.view.core.control.Token;

public class PulseAnimation extends Button {
	public final MainPresenter.PresenterImpl owner;
	public final Mesh smiley;

	public PulseAnimation(MainPresenter.PresenterImpl owner, Token drawer, Mesh smiley) {
		super(drawer);
		this.owner = owner;
		this.smiley = smiley;
	}

	@Override
	public void attach(Recordable canvas) {
		super.attach(canvas);
		// while collapsed, the smiley pulses during the first half of every second for about four seconds
		if (!MainPresenter.PresenterImpl.getExpanded(owner)) {
			// Seconds since the last refresh. For example, 1.2 s gives pct 0.2, so the scale is
			// 1.5 and the alpha is 0.6.
			final double passed = (double) (AppContext.getInstance().getTimeMillis() - MainPresenter.PresenterImpl.getLastTime(owner)) / 1000d;
			if (passed < 3.99) {
				final float pct = (float) (passed % 1d);
				// Over the first half second the scale rises from 1.0 to 2.25 and the alpha falls
				// from 1 to 0.
				if (pct < 0.5f) {
					((Drawer) canvas).translate(16.0f, 30.0f);
					((Drawer) canvas).scale(1.0f + pct * 2.5f, 1.0f + pct * 2.5f, smiley.getWidth() / 2.0f, smiley.getHeight() / 2.0f);
					((Drawer) canvas).setAlpha((0.5f - pct) * 2.0f);
					smiley.draw(canvas, 0, 0);
					((Drawer) canvas).save();
					((Drawer) canvas).restore();
					((Drawer) canvas).reset();
				}
			}
		}
	}
}
