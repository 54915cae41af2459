/*
 * Click listener that opens the event editor through EventEditorCreator with a PlayerReadyListener
 * built on this action; the game, matches, entries and filters are read from the source screen at
 * click time.
 */
package app.ui.schedule;

import static app.ui.schedule.ScheduleScreen.ScheduleScreenImpl.getEntries;
import static app.ui.schedule.ScheduleScreen.ScheduleScreenImpl.getFilters;
import static app.ui.schedule.ScheduleScreen.ScheduleScreenImpl.getGame;
import static app.ui.schedule.ScheduleScreen.ScheduleScreenImpl.getMatches;

import app.ui.dialog2.MenuButton;
import app.ui.schedule.ScheduleScreen.ScheduleScreenImpl;

public class PoolStartAction implements MenuButton.ClickListener
{
    public final ScheduleScreenImpl source;

    public PoolStartAction(ScheduleScreenImpl source)
    {
        this.source = source;
    }

    public void onClick()
    {
        EventEditorCreator.createEventEditor(
                new PlayerReadyListener(this),
                getGame(source),
                getMatches(source),
                getEntries(source),
                getFilters(source));
    }
}
