/*
 * Label widget for the active loading state. On each tick it runs the label's own tick first, then
 * asks its animator to advance a dots frame.
 */
package app.ui.dialog2;

import app.feature.capture.Clock;
import app.ui.dialog2.LoadingAnimator.DotsLoadingAnimator;
import app.ui.menu2.TitledLabel;
import app.view.core.control.Bundle2;

public class LoadingTickJob extends TitledLabel {
	public final DotsLoadingAnimator animator;

	public LoadingTickJob(DotsLoadingAnimator animator, Bundle2 bundle) {
		super(bundle);
		this.animator = animator;
	}


	@Override
	public void tick(Clock clock) {
		super.tick(clock);
		DotsLoadingAnimator.tick(animator);
	}
}
