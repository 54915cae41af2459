package app.clan.ui;

/**
 * Passes the profile form's changes on to the screen's listener, read at change time so a listener
 * set later is still reached.
 */
public class ClanCloseForwarder implements ProfileScreen.ProfileFormBase.Callback {
    public final ProfileScreen screen;

    public ClanCloseForwarder(ProfileScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onChanged() {
        // With no listener set, the change is dropped.
        if (ProfileScreen.getListener(this.screen) != null) {
            ProfileScreen.getListener(this.screen).onChanged();
        }
    }
}
