/*
 * Reports a selection in the button group to the profile form's callback as done, looking the
 * callback up at each selection.
 */
package app.clan.ui;

import app.ui.menu2.ButtonGroup2;

public class ReloadListener implements ButtonGroup2.SelectionListener {
    public final ProfileScreen.ProfileForm owner;

    public ReloadListener(ProfileScreen.ProfileForm profileForm) {
        this.owner = profileForm;
    }

    @Override
    public void onSelected() {
        ProfileScreen.ProfileForm.getCallback(owner).onDone();
    }
}
