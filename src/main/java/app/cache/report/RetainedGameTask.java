/*
 * Vertical stack that refreshes the enrollment status presenter's view on every tick, after the
 * stack's own tick has run.
 */
package app.cache.report;

import app.feature.capture.Clock;
import app.ui.layouts.LayoutFactory;

public class RetainedGameTask extends LayoutFactory.VerticalStack
{
   public final EnrollmentStatusView.EnrollmentStatusPresenter presenter;
   
   public RetainedGameTask(EnrollmentStatusView.EnrollmentStatusPresenter presenter, int
           space)
   {
      super(space);
      this.presenter = presenter;
   }
   
   @Override
   public void tick(Clock clock)
   {
      super.tick(clock);
      presenter.updateView();
   }
}
