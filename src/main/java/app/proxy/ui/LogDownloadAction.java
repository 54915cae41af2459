/*
 * Starts a log download when the logs toggle activates. It shows a progress notification and asks
 * the page's server for a name, handing the result to LogDownloadCallback.
 */
package app.proxy.ui;

import app.proxy.ui.ServerControlPage.ServerControlPageImpl;
import app.ui.layouts.Notifications;
import app.ui.menu2.ToggleButton3;
import app.phone.util.PhoneNumberFacade;

public class LogDownloadAction implements ToggleButton3.ToggleListener {

  public final ServerControlPageImpl page;

  public LogDownloadAction(ServerControlPageImpl pageHolder) {
    page = pageHolder;
  }

  @Override
  public void onActivate(String key) {
    CharSequence downloading = PhoneNumberFacade.normalize("downloading[i18n]: downloading") + "...";
    Notifications.Progress indicator = Notifications.show(downloading);
    // The key is not used. The page must already hold a server: getServer returns the field set by
    // setServer, which is null until then.
    ServerControlPageImpl.getServer(page).observeName(new LogDownloadCallback(LogDownloadAction.this, indicator));
  }
}
