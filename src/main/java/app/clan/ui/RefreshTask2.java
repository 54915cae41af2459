/*
 * Reports the text editor's action event to the profile form's callback as done, fetching that
 * callback when the action fires.
 */
package app.clan.ui;

import app.ui.menu2.TextEditor;

public  class RefreshTask2 extends TextEditor.EditAdapter {
    public final ProfileScreen.ProfileForm owner;

    public RefreshTask2(ProfileScreen.ProfileForm profileForm) {
        this.owner = profileForm;
    }

    @Override
    public void onAction() {
        ProfileScreen.ProfileForm.getCallback(owner).onDone();
    }
}
