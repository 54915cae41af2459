/*
 * Handles clicks on the reboot button. It shows a progress notification and passes a
 * RebootCallback to the current server; on success that callback records the reboot time in the
 * shared uptimes array.
 */
package app.proxy.ui;

import app.proxy.ui.ServerControlPage.ServerControlPageImpl;
import app.ui.dialog2.MenuButton;
import app.ui.layouts.Notifications;
import app.phone.util.PhoneNumberFacade;

/**
 * Requests a reboot of the server when the reboot button is clicked.
 *
 */
 public class RebootAction implements MenuButton.ClickListener {

  public final ServerControlPageImpl page;
  /**
   * Single-element array shared with the page's UptimeVisibilityUpdater. RebootCallback writes the
   * reboot time into index 0.
   */
  public final long[] uptimes;

  public RebootAction(ServerControlPageImpl pageHolder, long[] uptimes) {
    page = pageHolder;
    this.uptimes = uptimes;
  }

  @Override
  public void onClick() {
    CharSequence rebooting = PhoneNumberFacade.normalize("rebooting[i18n]: rebooting") + "...";
    Notifications.Progress indicator = Notifications.show(rebooting);
    ServerControlPageImpl.getServer(page).removeCallback(new RebootCallback(RebootAction.this, indicator));
  }
}
