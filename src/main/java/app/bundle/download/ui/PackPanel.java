/*
 * Margin layout that, after each base tick, calls PackDetailsPanel.refresh on its host, so the
 * details panel is refreshed once per tick.
 */
package app.bundle.download.ui;

import app.feature.capture.Clock;
import app.layout.wrap.MarginLayout;
import app.ui.view.base.BaseFilter;

/**
 * Margin layout that refreshes its details panel on every update.
 */
public class PackPanel extends MarginLayout {

  public final PackDetailsScreen.PackDetailsPanel host;

  public PackPanel(final PackDetailsScreen.PackDetailsPanel host, BaseFilter filter) {
    super(filter);
    this.host = host;
  }

  @Override public void tick(Clock time) {
    super.tick(time);
    PackDetailsScreen.PackDetailsPanel.refresh(host);
  }
}
