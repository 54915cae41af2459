package app.ui.schedule;

import app.ui.menu2.Dropdown;

/**
 * Dropdown entry that fires the editor panel's listener when selected.
 */
public class PoolCloseAction implements Dropdown.Callback
{
    public final EditorScreen.EditorPanel target;

    public PoolCloseAction(EditorScreen.EditorPanel target)
    {
        this.target = target;
    }

    @Override
    public void onSelect()
    {
        EditorScreen.EditorPanel.setListener(target).onAction();
    }
}
