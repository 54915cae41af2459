/*
 * Tells the profile form's callback that editing is done whenever the date picker value changes;
 * the callback is looked up at each change.
 */
package app.clan.ui;

import app.ui.dialog2.DateTimePicker;

public  class RefreshCallback implements DateTimePicker.DateTimeChangeListener {
    public final ProfileScreen.ProfileForm owner;

    public RefreshCallback(ProfileScreen.ProfileForm profileForm) {
        this.owner = profileForm;
    }

    @Override
    public void onDateChanged() {
        ProfileScreen.ProfileForm.getCallback(owner).onDone();
    }
}
