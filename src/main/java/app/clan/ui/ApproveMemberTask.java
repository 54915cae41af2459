/*
 * Click action that opens ClanMemberEditor with the menu's session and group, the pair's first
 * element and the stored Doc. A MandateAdminListener bound to this task receives the editor's
 * cancel or update.
 */
package app.clan.ui;

import app.account.status.Account;
import app.account.status.Doc;
import app.client.core.feature.account.admin.ui.ClanMemberEditor;
import app.id.Pair;
import app.ui.menu2.Button;

/**
 * Opens the admin editor for the account. The pair's first element must be an Account.
 */
public  class ApproveMemberTask extends Button.ClickAction {
    public final ClanPanel2.Menu menu;
    public final Pair pair;
    public final Doc doc;

    public ApproveMemberTask(ClanPanel2.Menu menu, Pair pair, Doc doc) {
        this.menu = menu;
        this.pair = pair;
        this.doc = doc;
    }

    @Override
    public void onClick() {
        // If the pair's first element is not an Account, the cast throws ClassCastException before
        // the editor loads.
        ClanMemberEditor.load(new MandateAdminListener(this), ClanPanel2.Menu.getSession(menu),
                ClanPanel2.Menu.getGroup(menu), (Account) pair.getFirst(), doc);
    }
}
