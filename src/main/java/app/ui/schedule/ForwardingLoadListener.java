/*
 * Editor listener that turns add and remove events for an event plan into the saved and deleted
 * callbacks of the creator's listener.
 */
package app.ui.schedule;

import app.event.plan.EventPlan;

public class ForwardingLoadListener implements EventEditorCreator.EventEditorPresenter.EventEditorListener {
   public final EventEditorCreator listener;

    public ForwardingLoadListener(
            EventEditorCreator listener
    ) {
      this.listener = listener;
   }


    @Override
    public void onAdd(EventPlan event) {
        // The listener is looked up again for each event; if none is set, the event is dropped
        // without error.
        if (EventEditorCreator.getListener(listener) != null) {
            EventEditorCreator.getListener(listener).onPlanSaved(event);
        }
    }

    @Override
    public void onRemove(EventPlan event) {
        if (EventEditorCreator.getListener(listener) != null) {
            EventEditorCreator.getListener(listener).onPlanDeleted(event);
        }
    }
}
