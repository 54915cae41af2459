package app.ui.schedule;

import app.event.plan.EventPlan;
import app.ui.schedule.ScheduleScreen.ScheduleScreenImpl;

/**
 * Editor callbacks for the schedule screen: a saved plan is added to its list.
 */
public class PlayerReadyListener implements EventEditorCreator.EventEditorView {
    public final PoolStartAction action;

    public PlayerReadyListener(PoolStartAction action) {
        this.action = action;
    }

    @Override
    public void onPlanSaved(EventPlan plan) {
        // The saved plan becomes a row of the source screen's list.
        ScheduleScreenImpl.getAdapter(action.source).addPlan(plan);
    }

    @Override
    public void onPlanDeleted(EventPlan plan) {
        // Ignore this event.
    }
}
