package app.ui.schedule;

import app.event.plan.EventPlan;
import app.ui.schedule.ScheduleScreen.ScheduleScreenImpl;

/**
 * Editor callbacks for the schedule screen: a saved plan is passed on as the selected plan.
 */
public class PlayerReadyListener implements EventEditorCreator.EventEditorView {
    public final PoolStartAction action;

    public PlayerReadyListener(PoolStartAction action) {
        this.action = action;
    }

    @Override
    public void onPlanSaved(EventPlan plan) {
        // The plan listener must be set on the source screen before the editor saves.
        ScheduleScreenImpl.getPlanListener(action.source).onPlanSelected(plan);
    }

    @Override
    public void onPlanDeleted(EventPlan plan) {
        // Ignore this event.
    }
}
