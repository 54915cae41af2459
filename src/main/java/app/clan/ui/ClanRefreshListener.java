/*
 * Refresh-panel listener that, on action, sets the first tab (index 0) of the owning editor's tab
 * bar to ACTIVE.
 */
package app.clan.ui;

import app.ui.state.ControlState;

public class ClanRefreshListener implements RefreshPanel.Listener {
    public final ProfileEditorPage.Editor owner;

    public ClanRefreshListener(ProfileEditorPage.Editor editor) {
        this.owner = editor;
    }

    @Override
    public void onAction() {
        ProfileEditorPage.Editor.getTabBar(this.owner).setTabState(0, ControlState.ACTIVE);
    }
}
