package app.login;

import app.game.context.GameContext;
import app.ui.widget.base.Element;
import app.ui.menu2.Button;
import app.ui.widget.group.LinearGroup;
import app.ui.state.Visibility;

public class ControlsHideTask extends Button.ClickHandler {
    public final LinearGroup mainGroup;
    public final LinearGroup confirmGroup;
    public final ControlsScreen.Content content;
    public final GameContext context;

    public ControlsHideTask(ControlsScreen.Content content, GameContext context, LinearGroup mainGroup, LinearGroup confirmGroup) {
        this.content = content;
        this.context = context;
        this.mainGroup = mainGroup;
        this.confirmGroup = confirmGroup;
    }

    @Override
    public void onClick() {
        // Goes back, then restores the main group and hides the confirmation group, undoing what
        // ControlsTaskB showed.
        this.context.getNavigator().back();
        ((Element) this.mainGroup).setVisibility(Visibility.VISIBLE);
        ((Element) this.confirmGroup).setVisibility(Visibility.GONE);
    }
}
