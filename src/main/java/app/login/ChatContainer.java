/*
 * Size-capped container that paints the presenter's smiley mesh as a background and then attaches
 * its children.
 */
package app.login;

import app.feature.capture.Recordable;
import app.layout.wrap.MaxSizeLayout;
import app.ui.view.base.BaseUpdater;

public class ChatContainer extends MaxSizeLayout {

	public final MainPresenter.PresenterImpl owner;

	public ChatContainer(MainPresenter.PresenterImpl owner, BaseUpdater updater) {
		super(updater);
		this.owner = owner;
	}

	@Override
	public void attach(Recordable canvas) {
		int w = getW();
		int h = getHeight();
		// The height gets 8 extra pixels so the background reaches past the bottom edge; children
		// attach afterwards and paint over it.
		MainPresenter.PresenterImpl.getSmiley(owner).drawRegion(canvas, 0, 0, w, h+8);

		super.attach(canvas);
	}
}
