package app.nation.editor.config;

import app.kit.core.client.ui.widget.control.basic.ListView;
import app.kit.core.client.ui.widget.state.State;

/** Enables the coalition buttons only while a coalition is selected. **/
public class CoalitionSelectionListener implements ListView.SelectionListener
{
    public final CoalitionsDialog dialog;

    public CoalitionSelectionListener(CoalitionsDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void selectionChanged()
    {
        // Both buttons follow the selection, so edit and remove can never act with nothing
        // selected.
        CoalitionsDialog.getEditButton(dialog).setState(
                CoalitionsDialog.getCoalitionList(dialog).hasSelection() ? State.ENABLED : State.DISABLED);
        CoalitionsDialog.getRemoveButton(dialog).setState(
                CoalitionsDialog.getCoalitionList(dialog).hasSelection() ? State.ENABLED : State.DISABLED);
    }
}
