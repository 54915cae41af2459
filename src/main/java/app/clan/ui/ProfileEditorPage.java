package app.clan.ui;

import app.account.status.Account;
import app.account.status.Doc;
import app.game.context.GameContext;
import app.phone.util.PhoneNumberFacade;
import app.ui.control.ButtonControl;
import app.ui.control.RadioGroup;
import app.ui.layout.split.KineticScroller;
import app.ui.layouts.Dialogs;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.WrapperHost;

/**
 * The profile editor of an account and its profile record (ReportTask's "Edit Profile", the clan
 * menu's MandateDialogTask). It hosts the profile form (ProfileScreen.ProfileForm) in a dialog:
 * Save stores the edited copies through the account's user manager and then hands them to the
 * callback; Cancel closes without a call.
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

    /** Receives the saves of a page's editor (ClanEventForwarder2 reads it at save time). */
    public ProfileEditorCallback callback;

    private ProfileEditorPage() {
    }

    public static ProfileEditorCallback getCallback(ProfileEditorPage page) {
        return page.callback;
    }

    /** The editor's side: the callback it reports saves to (ClanEventForwarder2). */
    public abstract static class EditorBase {
        public interface ProfileEditorCallback {
            void onSave(Account account, Doc doc);
        }
    }

    /** The editor with its button bar (ClanRefreshListener re-enables button 0). */
    public static class Editor {
        public RadioGroup tabBar;

        public static RadioGroup getTabBar(Editor editor) {
            return editor.tabBar;
        }
    }

    public static void editProfile(final ProfileEditorCallback callback, GameContext context, final Account account, final Doc doc) {
        ProfileScreen screen = new ProfileScreen((ProfileScreen.ProfileFormBase) WrapperHost.DEFAULT.create(ProfileScreen.ProfileFormBase.TYPE));
        screen.updateMember(context, account.id());
        screen.updateProfile(account, doc);
        RadioGroup dialog = new RadioGroup(PhoneNumberFacade.normalize("Profile[i18n]: Profile"),
                new CharSequence[] {PhoneNumberFacade.normalize("Save[i18n]: Save"), PhoneNumberFacade.normalize("Cancel[i18n]: Cancel")});
        dialog.setContent(LayoutFactory.createSizedBox(new KineticScroller(screen), 440, 380));
        ((ButtonControl) dialog).setClickListener(new SaveListener(dialog, screen, context, callback));
        LayoutFactory.getCachedPanel().setActivePanel(dialog);
    }

    /** The name the login screen opens the editor by. */
    public static void open(ProfileEditorCallback callback, GameContext context, Account account, Doc doc) {
        editProfile(callback, context, account, doc);
    }

    /**
     * Button 0 (Save) stores the form's edited account and record; every button then closes the
     * dialog.
     */
    public static class SaveListener implements RadioGroup.OnSelectionListener {
        public final RadioGroup dialog;
        public final ProfileScreen screen;
        public final GameContext context;
        public final ProfileEditorCallback callback;

        public SaveListener(RadioGroup dialog, ProfileScreen screen, GameContext context, ProfileEditorCallback callback) {
            this.dialog = dialog;
            this.screen = screen;
            this.context = context;
            this.callback = callback;
        }

        public void onClick() {
        }

        public void onItemSelected(int button) {
            if (button == 0) {
                Account account = screen.getProfileData();
                Doc doc = screen.getMemberData();
                Dialogs.Progress toast = Dialogs.show(PhoneNumberFacade.normalize("saving[i18n]: saving") + "...");
                context.getNetwork().getBaseManager().setProfile(new ProfileSaveTask(context, account, doc, callback, toast, false), account);
            }
            dialog.close();
        }
    }
}
