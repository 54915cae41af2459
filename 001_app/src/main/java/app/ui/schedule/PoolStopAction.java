package app.ui.schedule;

import app.ui.menu2.Dropdown;

/**
 * Dropdown entry that, like PoolCloseAction, fires the editor panel's listener when selected.
 */
public class PoolStopAction implements Dropdown.Callback
{
    public final EditorScreen.EditorPanel target;

    public PoolStopAction(EditorScreen.EditorPanel target)
    {
        this.target = target;
    }

    @Override
    public void onSelect()
    {
        EditorScreen.EditorPanel.setListener(target).onAction();
    }
}
