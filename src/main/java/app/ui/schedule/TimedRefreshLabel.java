/*
 * Label that, on each tick after the scheduled check time, requests the server time;
 * OnlineUserCounter handles the reply and updates the label.
 */
package app.ui.schedule;

import app.nav.AppContext;
import app.feature.capture.Clock;
import app.ui.menu2.LabelText;

public class TimedRefreshLabel extends LabelText {
  public final TimerPanel.TimerPanelImpl cache;

  public TimedRefreshLabel(TimerPanel.TimerPanelImpl cache, CharSequence charSequence) {
    super(charSequence);
    this.cache = cache;
  }

  @Override
  public void tick(Clock clock) {
    super.tick(clock);
    if (AppContext.getInstance().timeMillis() >= TimerPanel.TimerPanelImpl.getNextCheck(this.cache)) {
      // No further requests until the pending one reports back
      TimerPanel.TimerPanelImpl.setNextCheck(this.cache, Long.MAX_VALUE);
      // The counter's reply sets a real next check time, which lets this branch fire again.
      TimerPanel.TimerPanelImpl.getRequest(this.cache).fetchServerTime(new OnlineUserCounter(this));
    }
  }
}
