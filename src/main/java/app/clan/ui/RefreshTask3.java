/*
 * On an edit action, it fetches the callback of the held ProfileForm through
 * ProfileForm.getCallback and calls its onChanged.
 */
package app.clan.ui;

import app.ui.menu2.TextEditor.EditAdapter;

public class RefreshTask3 extends EditAdapter {

    public final ProfileScreen.ProfileForm task;

    public RefreshTask3(final ProfileScreen.ProfileForm task) {
        this.task = task;
    }

    public void onAction() {
        ProfileScreen.ProfileForm.getCallback(task).onChanged();
    }

}
