package app.ui.schedule;

import static app.ui.schedule.QuickGameScreen.Content.getActionPanel;
import static app.ui.schedule.QuickGameScreen.Content.getGameList;
import static app.ui.schedule.QuickGameScreen.Content.getGamePanel;
import static app.ui.schedule.QuickGameScreen.Content.getGameView;
import static app.ui.schedule.QuickGameScreen.Content.getMainPanel;
import static app.ui.schedule.QuickGameScreen.Content.getOptionsForm;
import static app.ui.schedule.QuickGameScreen.Content.getTables;
import static app.ui.schedule.QuickGameScreen.Content.getTeams;
import static app.ui.schedule.QuickGameScreen.Content.setTables;
import static app.ui.schedule.QuickGameScreen.Content.setTeams;

import app.accessrules.AccessRules;
import app.cache.entry.EntryWrapper;
import app.cache.entry.RoomData;
import app.event.plan.Match;
import app.event.plan.SavedGame;
import app.event.plan.SheetSpecOption;
import app.game.context.GameContext;
import app.id.IdList;
import app.loader2.Loader2.ResultHolder;
import app.ui.state.Visibility;
import app.render.task.Action.ThreadSafeAction;
import app.ui.layouts.Dialogs;

/**
 * Applies the fetched tables, saved games and league matches to the quick game screen once all
 * three results are in (the quick game twin of PoolSyncTask).
 */
public class TemplateSaveTask extends ThreadSafeAction {
    public final QuickGameScreen.Content owner;
    public final GameContext session;
    public final ResultHolder<IdList<RoomData, EntryWrapper>> tables;
    public final ResultHolder<IdList<SavedGame, SheetSpecOption>> teams;
    public final ResultHolder<IdList<Match, Match.MatchId>> league;

    public TemplateSaveTask(QuickGameScreen.Content owner, GameContext session,
                            ResultHolder<IdList<RoomData, EntryWrapper>> tables,
                            ResultHolder<IdList<SavedGame, SheetSpecOption>> teams,
                            ResultHolder<IdList<Match, Match.MatchId>> league) {
        this.owner = owner;
        this.session = session;
        this.tables = tables;
        this.teams = teams;
        this.league = league;
    }

    public void handleDone() {
        // bindSession put the game list in place of the scroller; the loaded form goes back in.
        getMainPanel(owner).removeChild(getGameList(owner));

        setTeams(owner, teams.value.toArray(new SavedGame[(int) teams.value.size()]));
        setTables(owner, tables.value.toArray(new RoomData[(int) tables.value.size()]));

        // Records and tags are set before the matches, since each match row looks its record and
        // tag up by the match.
        getOptionsForm(owner).setRecords(getTeams(owner));
        getOptionsForm(owner).setTags(getTables(owner));

        // The add row bindSession hid shows only for a root account, as PoolSyncTask shows the schedule's.
        getActionPanel(owner).setVisibility(AccessRules.canAccess(session.getNetwork().getBaseManager()) ? Visibility.VISIBLE : Visibility.GONE);

        if (!getMainPanel(owner).containsChild(getGamePanel(owner))) {
            getMainPanel(owner).appendChild(getGamePanel(owner));
        }
        for (int i = 0; i < league.value.size(); i++) {
            getOptionsForm(owner).addNode(league.value.get(i));
        }
    }

    public void handleError(Exception exception) {
        // On failure nothing fetched is applied; the view is refreshed and the error reported.
        getGameView(owner).refresh();
        Dialogs.showError(exception);
    }
}
