/*
 * Adapts a TutorialFactory.Callback to the screen's StepCallback. Each result and the done signal
 * pass through unchanged, and both are dropped when no delegate was given.
 */
package app.tutorial;

import app.tutor.model.StepInfo;
import app.tutorial.TutorialFactory.Callback;
import app.tutorial.TutorialScreen.StepCallback;

public final class CallbackAdapter implements StepCallback {

	public final Callback delegate;

	public CallbackAdapter(Callback delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onResult(StepInfo step) {
		if (delegate != null) {
			delegate.onResult(step);
		}
	}

	@Override
	public void onDone() {
		if (delegate != null)
			delegate.onDone();
	}

}
