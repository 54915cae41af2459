/*
 * Completion action for a profile load. It holds the progress dialog, session, user, account,
 * settings document, two picture result holders and an editor callback. When done, it closes the
 * dialog and opens a ClanMemberEditor built from these values, with the holders' values cast to
 * PendingTask as the small and large pictures, and attaches it to the cached panel. On error it
 * closes the dialog and shows the exception.
 */
package app.clan.ui;

import app.account.status.Account;
import app.account.status.Doc;
import app.account.status.User;
import app.render.task.Action.ThreadSafeAction;
import app.client.core.feature.account.admin.ui.ClanMemberEditor;
import app.pending.PendingTask;
import app.game.context.GameContext;
import app.ui.layouts.Alerts;
import app.ui.layouts.Dialogs;
import app.ui.layouts.LayoutFactory;
import app.ui.container.ContainerView;
import app.loader2.Loader2.ResultHolder;

public final class ProfileLoadTask extends ThreadSafeAction {
    public final Dialogs.Progress context;
    public final GameContext session;
    public final User userId;
    public final Account clanInfo;
    public final Doc clanSettings;
    public final ResultHolder smallPicture;
    public final ResultHolder largePicture;
    public final ClanMemberEditor.Callback listener;

    public ProfileLoadTask(Dialogs.Progress context, GameContext session, User userId, Account clanInfo, Doc clanSettings,
            ResultHolder smallPicture, ResultHolder largePicture, ClanMemberEditor.Callback listener) {
        this.context = context;
        this.session = session;
        this.userId = userId;
        this.clanInfo = clanInfo;
        this.clanSettings = clanSettings;
        this.smallPicture = smallPicture;
        this.largePicture = largePicture;
        this.listener = listener;
    }

    /**
     * The context is the progress popup opened for this load.
     */
    public void handleDone() {
        this.context.close();
        // Each holder carries picture data, so both loads must have finished successfully before
        // this runs.
        ClanMemberEditor dialog = new ClanMemberEditor(this.session, this.userId, this.clanInfo, this.clanSettings,
                (PendingTask) this.smallPicture.value,
                (PendingTask) this.largePicture.value);
        // The callback is set before the editor is attached, so the editor has it from the moment
        // it is shown.
        dialog.setCallback(this.listener);
        ((ContainerView) LayoutFactory.getCachedPanel()).attach(dialog);
    }

    public void handleError(Exception e) {
        // The dialog is closed on failure too, so it does not stay on screen behind the alert.
        this.context.close();
        Alerts.showError(e);
    }
}
