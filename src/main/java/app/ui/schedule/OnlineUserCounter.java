/*
 * Handles the reply to TimedRefreshLabel's request, updating its text and setting the next poll
 * time in the shared timer state, which re-arms the label.
 */
package app.ui.schedule;

import app.nav.AppContext;
import app.logging.Logs;
import app.render.task.Callback;

public class OnlineUserCounter extends Callback.Adapter {
  public final TimedRefreshLabel label;

  public OnlineUserCounter(TimedRefreshLabel label) {
    this.label = label;
  }

  public void onUserCount(Long l) {
    // The text changes only when the count differs from the stored value; zero or less shows a
    // dash. Example: 12 shows "12" and 0 shows "-".
    if (l.longValue() != TimerPanel.TimerPanelImpl.getNext(this.label.cache)) {
      TimerPanel.TimerPanelImpl.setNext(this.label.cache, l.longValue());
      this.label.setText(l.longValue() > 0L ? String.valueOf(l) : "-");
    }
    // Poll again in 10 seconds
    TimerPanel.TimerPanelImpl.setNextCheck(this.label.cache,
        AppContext.getInstance().timeMillis() + 10000L);
  }

  public void onSuccess(Object obj) {
    // The result is cast to Long before use.
    onUserCount((Long) obj);
  }

  /**
   * After an error the next poll waits 45000 ms rather than the 10000 ms used after a reply.
   */
  public void onError(Exception exc) {
    Logs.error("Error obtaining number of connected users.", exc);
    // Retry later after a failure
    TimerPanel.TimerPanelImpl.setNextCheck(this.label.cache,
        AppContext.getInstance().timeMillis() + 45000L);
  }
}
