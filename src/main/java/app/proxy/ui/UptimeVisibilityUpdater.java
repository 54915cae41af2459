/*
 * A horizontal stack that, on each tick, switches between its page's reboot row and control row.
 * It uses the reboot time that RebootCallback writes into the shared timestamps array.
 */
package app.proxy.ui;

import app.nav.AppContext;
import app.feature.capture.Clock;
import app.proxy.ui.ServerControlPage.ServerControlPageImpl;
import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;

/**
 * Hides the reboot button for a minute after a reboot was requested and shows the control row in
 * its place.
 */
public class UptimeVisibilityUpdater extends LayoutFactory.HorizontalStack {

  public final ServerControlPageImpl pageHolder;
  public final long[] timestamps;

  public UptimeVisibilityUpdater(ServerControlPageImpl pageHolder, int gap, long[] timestamps) {
    super(gap);
    this.pageHolder = pageHolder;
    this.timestamps = timestamps;
  }

  @Override
  public void tick(Clock clock) {
    // The superclass tick runs first; visibility is then set again on every tick, whether or not
    // anything changed.
    super.tick(clock);
    // Within 60000 ms of the stamp, the control row shows. A stamp at 1,000,000 hides the reboot
    // row at 1,030,000 and restores it at 1,070,000. The initial Long.MIN_VALUE leaves the reboot
    // row visible.
    if (timestamps[0] > AppContext.getInstance().currentTimeMillis() - 60000L) {
      ServerControlPageImpl.getRebootRow(pageHolder).setVisibility(Visibility.INVISIBLE_GONE);
      ServerControlPageImpl.getControlRow(pageHolder).setVisibility(Visibility.VISIBLE);
    } else {
      ServerControlPageImpl.getRebootRow(pageHolder).setVisibility(Visibility.VISIBLE);
      ServerControlPageImpl.getControlRow(pageHolder).setVisibility(Visibility.INVISIBLE_GONE);
    }
  }
}
