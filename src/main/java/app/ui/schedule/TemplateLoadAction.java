package app.ui.schedule;

import static app.ui.schedule.QuickGameScreen.Content.getSession;
import static app.ui.schedule.QuickGameScreen.Content.getTables;
import static app.ui.schedule.QuickGameScreen.Content.getTeams;

import app.ui.dialog2.MenuButton;

/**
 * Click handler of the quick game screen's add button: opens the match editor on a new match with
 * the screen's session, saved games and tables (the quick game twin of PoolStartAction).
 */
public class TemplateLoadAction implements MenuButton.ClickListener
{
    public final QuickGameScreen.Content owner;

    public TemplateLoadAction(QuickGameScreen.Content owner)
    {
        this.owner = owner;
    }

    public void onClick()
    {
        BanEditor.openWithProgress(
                new TemplateLoadListener(this),
                getSession(owner),
                getTeams(owner),
                getTables(owner));
    }
}
