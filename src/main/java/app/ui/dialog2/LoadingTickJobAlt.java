/*
 * Same tick hookup as LoadingTickJob, but built on a plain LabelText over a Batch; setActive uses
 * it for the inactive loading state.
 */
package app.ui.dialog2;

import app.feature.capture.Clock;
import app.ui.dialog2.LoadingAnimator.DotsLoadingAnimator;
import app.ui.menu2.LabelText;
import app.view.core.control.Batch;

public class LoadingTickJobAlt extends LabelText {
	public final DotsLoadingAnimator animator;

	public LoadingTickJobAlt(DotsLoadingAnimator animator, Batch bundle) {
		super(bundle);
		this.animator = animator;
	}


	@Override
	public void tick(Clock clock) {
		super.tick(clock);
		DotsLoadingAnimator.tick(animator);
	}
}
