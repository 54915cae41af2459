/*
 * Click action on the templates row that opens the template editor for the view's host and relays
 * option changes back through this action.
 */
package app.ui.schedule;

import app.ui.menu2.Button;

public class SyncTemplatesAction extends Button.ClickAction {
  public final EventsScreen.EventsView view;

  public SyncTemplatesAction(EventsScreen.EventsView view) {
    this.view = view;
  }

  @Override
  public void onClick() {
    EventTemplatesEditor.openTemplates(new EntryUpdateListener(this),
        EventsScreen.EventsView.getHost(view));
  }
}
