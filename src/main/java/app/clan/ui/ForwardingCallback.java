/*
 * Relays a menu action to the owning ClanPanel3's callback, which is looked up at each action;
 * nothing happens when no callback is set.
 */
package app.clan.ui;

public class ForwardingCallback implements ClanPanel3.ClanMenuBase.ClanMenuCallback {
    public final ClanPanel3 owner;

    public ForwardingCallback(ClanPanel3 file) {
        this.owner = file;
    }

    @Override
    public void onAction() {
        if (ClanPanel3.getCallback(owner) != null) {
            ClanPanel3.getCallback(owner).onAction();
        }
    }
}
