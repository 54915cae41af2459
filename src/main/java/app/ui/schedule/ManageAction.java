/*
 * Click action on the quick-join row that opens the quick-game screen for the events view's host.
 */
package app.ui.schedule;

import app.ui.menu2.Button;

public class ManageAction extends Button.ClickAction {
  public final EventsScreen.EventsView view;

  public ManageAction(EventsScreen.EventsView view) {
    this.view = view;
  }

  @Override
  public void onClick() {
    QuickGameScreen.show(EventsScreen.EventsView.getHost(view));
  }
}
