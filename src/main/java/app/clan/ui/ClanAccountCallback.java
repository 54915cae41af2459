/*
 * Handles the account fetch started by ClanMenu.setUser. On success it asks the base manager to
 * load a session for the menu's current user, and passes the fetched account and permissions on
 * through a ProfileLoadCallback. On failure it only logs.
 */
package app.clan.ui;

import app.account.status.Account;
import app.crypto.identity.Permissions;
import app.render.task.Callback;
import app.logging.Logs;
import app.id.Pair;

public class ClanAccountCallback extends Callback<Pair<Account, Permissions>> {
    public final ClanPanel3.ClanMenu menu;

    public ClanAccountCallback(ClanPanel3.ClanMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onSuccess(Pair<Account, Permissions> userData) {
        ClanPanel3.ClanMenu.getSession(this.menu).getNetwork().getBaseManager().loadSessionFor(
                new ProfileLoadCallback(this, userData), ClanPanel3.ClanMenu.getUser(this.menu));
    }

    public void onError(Exception e) {
        Logs.error("Error loading the clan account.", e);
    }
}
