/*
 * Click action on the schedule row that launches the schedule screen for the events view's host.
 */
package app.ui.schedule;

import app.ui.menu2.Button;

public class OpenEventsAction extends Button.ClickAction {
  public final EventsScreen.EventsView view;

  public OpenEventsAction(EventsScreen.EventsView view) {
    this.view = view;
  }

  @Override
  public void onClick() {
    ScheduleScreen.launch(EventsScreen.EventsView.getHost(view));
  }
}
