package app.clan.ui;

import app.account.status.Account;
import app.account.status.Doc;
import app.game.context.GameContext;
import app.render.task.Action;
import app.ui.layouts.Dialogs;

/**
 * Saving the profile editor's result: the account is stored first (UserManager.setProfile), then
 * the profile record (setSessionAsync); once both are stored the "saving..." toast is closed and
 * the callback gets the saved copies. An error closes the toast and is shown.
 */
public class ProfileSaveTask extends Action.ThreadSafeAction {
    public final GameContext context;
    public final Account account;
    public final Doc doc;
    public final ProfileEditorPage.ProfileEditorCallback callback;
    public final Dialogs.Progress toast;
    public final boolean recordStep;

    public ProfileSaveTask(GameContext context, Account account, Doc doc, ProfileEditorPage.ProfileEditorCallback callback,
            Dialogs.Progress toast, boolean recordStep) {
        this.context = context;
        this.account = account;
        this.doc = doc;
        this.callback = callback;
        this.toast = toast;
        this.recordStep = recordStep;
    }

    @Override
    public void handleDone() {
        if (!recordStep) {
            context.getNetwork().getBaseManager().setSessionAsync(new ProfileSaveTask(context, account, doc, callback, toast, true), doc);
        } else {
            toast.close();
            callback.onSave(account, doc);
        }
    }

    @Override
    public void handleError(Exception error) {
        toast.close();
        Dialogs.showError(error);
    }
}
