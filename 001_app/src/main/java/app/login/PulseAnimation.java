package app.login;

import app.nav.AppContext;
import app.base.canvas.Canvas;
import app.base.gfx.render.Graphics;
import app.gfx.draw.Drawable;
import app.mesh.Mesh;
import app.ui.menu2.Button;
import app.graphics.texture.Drawer;

public class PulseAnimation extends Button {
	public final MainPresenter.PresenterImpl owner;
	public final Mesh smiley;

	public PulseAnimation(MainPresenter.PresenterImpl owner, Drawer drawer, Mesh smiley) {
		super(drawer);
		this.owner = owner;
		this.smiley = smiley;
	}

	@Override
	public void attach(Canvas canvas) {
		super.attach(canvas);
		// while collapsed, the smiley pulses during the first half of every second for about four seconds
		if (!MainPresenter.PresenterImpl.getExpanded(owner)) {
			// Seconds since the last collapsed refresh. The pulse runs for just under four
			// seconds, during the first half of each second.
			final double passed = (double) (AppContext.getInstance().getTimeMillis() - MainPresenter.PresenterImpl.getLastTime(owner)) / 1000d;
			if (passed < 3.99) {
				// pct runs from 0 to 0.5 in each pulse, scaling the smiley from 1 to 2.25 times
				// its size while its alpha falls from 1 to 0.
				final float pct = (float) (passed % 1d);
				if (pct < 0.5f) {
					((Graphics) canvas).translate(16.0f, 30.0f);
					((Graphics) canvas).scale(1.0f + pct * 2.5f, ((Drawable) smiley).getWidth() / 2.0f, ((Drawable) smiley).getHeight() / 2.0f);
					((Graphics) canvas).setAlpha((0.5f - pct) * 2.0f);
					((Drawable) smiley).drawWith(canvas, 0, 0);
					((Graphics) canvas).save();
					((Graphics) canvas).restore();
					((Graphics) canvas).reset();
				}
			}
		}
	}
}
