/*
 * Receives the batch-fetched account and permission pairs requested by a TeamMandatesLoader. It
 * replaces the loader's layout contents with a new TeamListPresenter showing those pairs. That
 * presenter takes the base manager as its mode and the loader's item listener. Fetch errors are
 * only logged.
 */
package app.clan.ui;

import app.account.status.Account;
import app.crypto.identity.Permissions;
import app.id.Pair;
import app.logging.Logs;
import app.render.task.Callback;

public class MandateLoadCallback extends Callback.Adapter<Pair<Account, Permissions>[]> {
    public final TeamMandatesLoader loader;

    public MandateLoadCallback(TeamMandatesLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(Pair<Account, Permissions>[] accounts) {
        // Existing children are removed first, so each successful load replaces the previous list
        // instead of adding a second one.
        loader.layout.removeAllChildren();
        TeamListPresenter presenter = new TeamListPresenter();
        presenter.setMode(loader.gameContext.getNetwork().getBaseManager());
        // The flag is true when the user's type is not a team, so the list shows teams.
        presenter.updateTeams(!loader.user.getType().isTeam(), accounts);
        presenter.setItemListener(loader.itemListener);
        loader.layout.addExpanded(presenter);
    }

    @Override
    public void onError(Exception e) {
        Logs.error("Error loading user information for team mandates.", e);
    }
}
