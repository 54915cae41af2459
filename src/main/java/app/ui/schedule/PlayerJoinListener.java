/*
 * Receives the event editor's outcome for one row of the player list.
 */
package app.ui.schedule;

import app.event.plan.EventPlan;
import app.ui.schedule.PlayerListPresenter.PlayerListPresenterImpl;

public class PlayerJoinListener implements EventEditorCreator.EventEditorView {
    public final GameStartAction action;

    public PlayerJoinListener(GameStartAction action) {
        this.action = action;
    }

    @Override
    public void onPlanSaved(EventPlan plan) {
        // A saved plan is redrawn in the same screen, with its game and room looked up again from
        // the presenter's arrays; either is null when nothing matches.
        action.screen
            .showGame(plan, PlayerListPresenterImpl.gameFor(action.presenter, plan),
                PlayerListPresenterImpl.roomFor(action.presenter, plan));
    }

    @Override
    public void onPlanDeleted(EventPlan plan) {
        // A deleted plan's whole row, both the screen and its slider, is removed from the list.
        PlayerListPresenterImpl.contentOf(action.presenter).removeChild(action.content);
    }
}
