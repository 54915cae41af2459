/*
 * Relays profile-editor saves to whatever callback the given ProfileEditorPage holds at save time,
 * so a callback set later is still reached. When no callback is set, the save is dropped.
 */
package app.clan.ui;

import app.account.status.Account;
import app.account.status.Doc;

public class ClanEventForwarder2 implements ProfileEditorPage.EditorBase.ProfileEditorCallback {
    public final ProfileEditorPage target;

    public ClanEventForwarder2(ProfileEditorPage page) {
        this.target = page;
    }

    @Override
    public void onSave(Account account, Doc doc) {
        if (ProfileEditorPage.getCallback(this.target) != null) {
            ProfileEditorPage.getCallback(this.target).onSave(account, doc);
        }
    }
}
