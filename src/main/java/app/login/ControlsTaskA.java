/*
 * Click handler that starts a navigation transition toward a confirmation view. The two groups and
 * the content are handed to ControlsTaskB, which swaps their visibility only once the transition
 * finishes.
 */
package app.login;

import app.game.context.GameContext;
import app.ui.menu2.Button;
import app.layout.wrap.WeightedLinearLayout;

public class ControlsTaskA extends Button.ClickHandler {
    public final WeightedLinearLayout mainGroup;
    public final WeightedLinearLayout confirmGroup;
    public final GameContext context;
    public final ControlsScreen.Content content;

    public ControlsTaskA(ControlsScreen.Content content, GameContext context, WeightedLinearLayout mainGroup, WeightedLinearLayout confirmGroup) {
        this.content = content;
        this.context = context;
        this.mainGroup = mainGroup;
        this.confirmGroup = confirmGroup;
    }

    @Override
    public void onClick() {
        // Visibility is not changed here; the swap waits for ControlsTaskB.onFinished.
        this.context.getNavigator().navigate(new ControlsTaskB(this));
    }
}
