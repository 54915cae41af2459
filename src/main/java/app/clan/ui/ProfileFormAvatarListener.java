package app.clan.ui;

import app.ui.dialog2.ImageView;

/**
 * Any change of the avatar picture tells the profile form's callback that editing is done.
 */
public class ProfileFormAvatarListener implements ImageView.ImageViewListener {
    public final ProfileScreen.ProfileForm owner;

    public ProfileFormAvatarListener(ProfileScreen.ProfileForm profileForm) {
        this.owner = profileForm;
    }

    @Override
    public void onChanged() {
        ProfileScreen.ProfileForm.getCallback(owner).onDone();
    }
}
