/*
 * Final stop of the notification link chain: each link selected in an ActionPanel's list is handed
 * to the GameLauncher singleton's handleLink.
 */
package app.ui.alerts;

import app.game.context.GameContext;
import app.game.launch.GameLauncher;

public class ListPanelListener implements ListPanel.ListPanelSelectionListener {

    public final ActionPanel.ActionPanelImpl owner;

    public ListPanelListener(ActionPanel.ActionPanelImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onSelect(String link) {
        GameContext e = ActionPanel.ActionPanelImpl.getEntry(owner);
        GameLauncher.getInstance().handleLink(link);
    }

}
