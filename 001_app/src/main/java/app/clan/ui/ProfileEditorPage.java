package app.clan.ui;

import app.account.status.Account;
import app.account.status.Doc;
import app.game.context.GameContext;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.state.MessageType;
import app.ui.layouts.Alerts;

/**
 * The profile editor of an account and its profile record (ReportTask's "Edit Profile", the clan
 * menu's MandateDialogTask). The editing form (ProfileScreen.ProfileForm) is not hosted here yet:
 * the page shows the profile, and closing it hands the record back through the callback
 * unchanged, so the caller rebinds its view.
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
        Dialogs.show(MessageType.INFO, PhoneNumberFacade.normalize("Profile[i18n]: Profile"),
                account.getName() + (doc.getTitle() != null ? "\n" + doc.getTitle() : ""),
                new Alerts.AlertListener() {
                    @Override
                    public void onCancel() {
                        callback.onSave(account, doc);
                    }

                    @Override
                    public void onConfirm(int index) {
                        callback.onSave(account, doc);
                    }
                });
    }

    /** The name the login screen opens the editor by. */
    public static void open(ProfileEditorCallback callback, GameContext context, Account account, Doc doc) {
        editProfile(callback, context, account, doc);
    }
}
