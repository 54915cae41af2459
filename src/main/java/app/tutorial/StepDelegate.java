/*
 * Tutor listener for one item key that stores where a hint goes and drives the screen's presenter.
 * A step update binds the data with the stored alignment and offsets, then passes it to the next
 * callback. Activation binds null, which hides the hint, then signals done. The next callback may
 * be null.
 */
package app.tutorial;

import app.mesh.Alignment;
import app.mesh.layout.VerticalAlign;
import app.tutor.model.ItemKey;
import app.tutor.model.StepInfo;
import app.tutor.model.Tutor.Listener;
import app.tutorial.TutorialScreen.StepCallback;

public class StepDelegate extends Listener {
	public final Alignment direction;
	public final VerticalAlign anchor;
	public final int offsetX;
	public final StepCallback next;
	public final TutorialScreen screen;
	public final int offsetY;

	public StepDelegate(TutorialScreen screen, ItemKey key, Alignment direction,
			VerticalAlign anchor, int offsetX, int offsetY, StepCallback next) {
		super(key);
		this.screen = screen;
		this.direction = direction;
		this.anchor = anchor;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.next = next;
	}

	@Override
	public void onStepUpdated(StepInfo data) {
		screen.getController().bind(data, direction, anchor, offsetX, offsetY);
		if (next != null) {
			next.onResult(data);
		}
	}

	@Override
	public void onActivated() {
		screen.getController().bind(null, null, null, 0, 0);
		if (next != null)
			next.onDone();
	}
}
