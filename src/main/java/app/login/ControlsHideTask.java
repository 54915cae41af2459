/*
 * Click handler that cancels a confirmation view. It navigates back, then shows the main group
 * again and hides the confirm group, undoing what ControlsTaskB set when that transition finished.
 */
package app.login;

import app.game.context.GameContext;
import app.ui.container.Widget;
import app.ui.menu2.Button;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.state.Visibility;

public class ControlsHideTask extends Button.ClickHandler {
    public final WeightedLinearLayout mainGroup;
    public final WeightedLinearLayout confirmGroup;
    public final ControlsScreen.Content content;
    public final GameContext context;

    public ControlsHideTask(ControlsScreen.Content content, GameContext context, WeightedLinearLayout mainGroup, WeightedLinearLayout confirmGroup) {
        this.content = content;
        this.context = context;
        this.mainGroup = mainGroup;
        this.confirmGroup = confirmGroup;
    }

    @Override
    public void onClick() {
        // The back step runs before the visibility swap; both groups are switched together, so
        // exactly one of them stays visible.
        this.context.getNavigator().back();
        ((Widget) this.mainGroup).setVisibility(Visibility.VISIBLE);
        ((Widget) this.confirmGroup).setVisibility(Visibility.GONE);
    }
}
