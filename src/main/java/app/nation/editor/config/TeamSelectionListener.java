/*
 * Enables the TeamsDialog's Remove button while its list has a selection and disables it
 * otherwise, checking again on each selection change of that list.
 */
package app.nation.editor.config;

import app.ui.menu2.ButtonGroup;
import app.ui.state.ActivationState;

public class TeamSelectionListener implements ButtonGroup.ChangeListener {
    public final TeamsDialog teamsDialog;

    public TeamSelectionListener(final TeamsDialog p_teamsDialog) {
        this.teamsDialog = p_teamsDialog;
    }

    @Override
    public void onChanged() {
        TeamsDialog.getRemoveButton(teamsDialog).setState(TeamsDialog.getTeamList(teamsDialog).hasSelection() ? ActivationState.ENABLED : ActivationState.DISABLED);
    }
}
