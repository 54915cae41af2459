/*
 * Passes each template option change to the listener held by the events view that the owning sync
 * action points to.
 */
package app.ui.schedule;

import app.event.plan.SheetSpecOption;

public class EntryUpdateListener implements EventTemplatesEditor.Listener {
  public final SyncTemplatesAction action;

  public EntryUpdateListener(SyncTemplatesAction action) {
    this.action = action;
  }

  @Override
  public void onChange(SheetSpecOption option) {
    EventsScreen.EventsView.getListener(action.view).onChange(option);
  }
}
