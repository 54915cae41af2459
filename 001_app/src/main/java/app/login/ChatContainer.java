package app.login;

import app.base.canvas.Canvas;
import app.gfx.draw.Drawable;
import app.layout.wrap.MaxSizeLayout;
import app.feature.capture.Clock;

public class ChatContainer extends MaxSizeLayout {

	public final MainPresenter.PresenterImpl owner;

	public ChatContainer(MainPresenter.PresenterImpl owner, Clock updater) {
		super(updater);
		this.owner = owner;
	}

	@Override
	public void attach(Canvas canvas) {
		// The background is drawn before the children so it lies beneath them, and it reaches 8
		// pixels below the widget's height.
		int w = getW();
		int h = getHeight();
		((Drawable) MainPresenter.PresenterImpl.getSmiley(owner)).drawStretched(canvas, 0, 0, w, h+8);

		super.attach(canvas);
	}
}
