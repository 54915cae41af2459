package app.clan.ui;

import app.account.status.Account;
import app.account.status.Doc;
import app.game.context.GameContext;
import app.phone.util.PhoneNumberFacade;
import app.ui.control.ButtonControl;
import app.ui.control.RadioGroup;
import app.ui.layout.split.KineticScroller;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.WrapperHost;

/**
 * The profile editor of an account and its profile record (ReportTask's "Edit Profile", the clan
 * menu's MandateDialogTask). It hosts the profile form (ProfileScreen.ProfileForm) in a dialog:
 * Save hands the edited copies back through the callback, Cancel closes without a call.
 */
public final class ProfileEditorPage {

    /** Receives the saved account and profile record. */
    public interface ProfileEditorCallback {
        default void onSave(Account account, Doc doc) {
            onResult(account, doc);
        }

        /** The name the login screen's listener takes the save by. */
        default void onResult(Account account, Doc doc) {
        }
    }

    private ProfileEditorPage() {
    }

    public static void editProfile(final ProfileEditorCallback callback, GameContext context, final Account account, final Doc doc) {
        ProfileScreen screen = new ProfileScreen((ProfileScreen.ProfileFormBase) WrapperHost.DEFAULT.create(ProfileScreen.ProfileFormBase.TYPE));
        screen.updateMember(context, account.id());
        screen.updateProfile(account, doc);
        RadioGroup dialog = new RadioGroup(PhoneNumberFacade.normalize("Profile[i18n]: Profile"),
                new CharSequence[] {PhoneNumberFacade.normalize("Save[i18n]: Save"), PhoneNumberFacade.normalize("Cancel[i18n]: Cancel")});
        dialog.setContent(LayoutFactory.createSizedBox(new KineticScroller(screen), 440, 380));
        ((ButtonControl) dialog).setClickListener(new SaveListener(dialog, screen, callback));
        LayoutFactory.getCachedPanel().setActivePanel(dialog);
    }

    /** The name the login screen opens the editor by. */
    public static void open(ProfileEditorCallback callback, GameContext context, Account account, Doc doc) {
        editProfile(callback, context, account, doc);
    }

    /**
     * Button 0 (Save) hands the form's edited account and record to the callback; every button
     * then closes the dialog.
     */
    public static class SaveListener implements RadioGroup.OnSelectionListener {
        public final RadioGroup dialog;
        public final ProfileScreen screen;
        public final ProfileEditorCallback callback;

        public SaveListener(RadioGroup dialog, ProfileScreen screen, ProfileEditorCallback callback) {
            this.dialog = dialog;
            this.screen = screen;
            this.callback = callback;
        }

        public void onClick() {
        }

        public void onItemSelected(int button) {
            if (button == 0) {
                callback.onSave(screen.getProfileData(), screen.getMemberData());
            }
            dialog.close();
        }
    }
}
