/*
 * Keeps the coalitions dialog's Modify and Remove buttons in step with its coalition list, so that
 * they are usable only while an entry is selected.
 */
package app.nation.editor.config;

import app.ui.menu2.ButtonGroup;
import app.ui.state.ActivationState;

/** Enables the coalition buttons only while a coalition is selected. **/
public class CoalitionSelectionListener implements ButtonGroup.ChangeListener
{
    public final CoalitionsDialog dialog;

    public CoalitionSelectionListener(CoalitionsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onChanged()
    {
        // Each button asks the list for its selection again, so both always get the same state.
        CoalitionsDialog.getModifyButton(dialog).setState(
                CoalitionsDialog.getCoalitionList(dialog).hasSelection() ? ActivationState.ENABLED : ActivationState.DISABLED);
        CoalitionsDialog.getRemoveButton(dialog).setState(
                CoalitionsDialog.getCoalitionList(dialog).hasSelection() ? ActivationState.ENABLED : ActivationState.DISABLED);
    }
}
