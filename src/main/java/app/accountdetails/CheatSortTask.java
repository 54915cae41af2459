package app.accountdetails;

import app.account.status.QueryOptions;
import app.game.context.GameContext;
import app.network.managers.AccountRegistry;
import app.render.task.Callback;
import app.ui.layouts.Dialogs;

/**
 * Refills the banned IPs window's table when the session's account entries change: the bans are
 * loaded again (UserManager.loadClansAll) and listed one a line as IP, ID and note (the ban
 * editor's title, author and tag).
 */
public class CheatSortTask implements AccountRegistry.Listener {
    public final BannedIpsWindow.BannedIpsPanel panel;
    public final GameContext client;

    public CheatSortTask(BannedIpsWindow.BannedIpsPanel panel, GameContext client) {
        this.panel = panel;
        this.client = client;
    }

    @Override
    public void onChanged() {
        client.getNetwork().getBaseManager().loadClansAll(new Callback.ThreadSafeCallback<QueryOptions[]>() {
            @Override
            public void handleSuccess(QueryOptions[] bans) {
                StringBuilder text = new StringBuilder();
                for (QueryOptions ban : bans) {
                    text.append(ban.getTitle()).append("  ").append(ban.getAuthor()).append("  ").append(ban.getTag()).append('\n');
                }
                BannedIpsWindow.BannedIpsPanel.getBanTable(panel).text = text;
            }

            @Override
            public void handleError(Exception err) {
                Dialogs.showError(err);
            }
        });
    }
}
