/*
 * Dropdown callback that on selection fetches the listener from its target editor panel and calls
 * run on it; the listener is read at selection time.
 */
package app.ui.schedule;

import app.ui.menu2.Dropdown;

public class PoolCloseAction implements Dropdown.Callback
{
    public final TournamentEditor.EditorPanel target;

    public PoolCloseAction(TournamentEditor.EditorPanel target)
    {
        this.target = target;
    }

    @Override
    public void onSelect()
    {
        TournamentEditor.EditorPanel.getListener(target).run();
    }
}
