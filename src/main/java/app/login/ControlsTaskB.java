/*
 * Transition that runs once navigation finishes: it hides the main group, shows the confirm group,
 * then refreshes the content.
 */
package app.login;

import app.game.context.Navigator;
import app.ui.container.Widget;
import app.ui.state.Visibility;

public class ControlsTaskB extends Navigator.Transition {
    public final ControlsTaskA task;

    public ControlsTaskB(ControlsTaskA task) {
        this.task = task;
    }

    @Override
    public void onFinished() {
        ((Widget) this.task.mainGroup).setVisibility(Visibility.GONE);
        ((Widget) this.task.confirmGroup).setVisibility(Visibility.VISIBLE);
        // The refresh comes after the swap, so it runs with the confirm group visible.
        ControlsScreen.Content.refresh(this.task.content);
    }
}
