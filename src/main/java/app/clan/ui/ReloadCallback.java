/*
 * Reports a dropdown selection to the profile form's callback as done; the callback is looked up
 * at each selection.
 */
package app.clan.ui;

import app.ui.menu2.Dropdown;

public  class ReloadCallback implements Dropdown.Callback {
    public final ProfileScreen.ProfileForm owner;

    public ReloadCallback(ProfileScreen.ProfileForm profileForm) {
        this.owner = profileForm;
    }

    @Override
    public void onSelect() {
        ProfileScreen.ProfileForm.getCallback(owner).onDone();
    }
}
