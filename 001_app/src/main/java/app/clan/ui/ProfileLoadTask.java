package app.clan.ui;

import app.account.status.Account;
import app.account.status.Doc;
import app.account.status.User;
import app.render.task.Action.ThreadSafeAction;
import app.data.pictures.PictureData;
import app.game.context.GameContext;
import app.ui.layouts.Alerts;
import app.ui.layouts.LayoutFactory;
import app.ui.container.ContainerView;
import app.ui.container.controls.ProgressPopup;
import app.loader2.Loader2.ResultHolder;

/**
 * Runs once both pictures are loaded: closes the progress popup and opens the profile editor, or
 * shows the error.
 */
public final class ProfileLoadTask extends ThreadSafeAction {
    public final Alerts.TextInput context;
    public final GameContext session;
    public final User userId;
    public final Account clanInfo;
    public final Doc clanSettings;
    public final ResultHolder smallPicture;
    public final ResultHolder largePicture;
    public final ProfileEditDialog.Listener listener;

    public ProfileLoadTask(Alerts.TextInput context, GameContext session, User userId, Account clanInfo, Doc clanSettings,
            ResultHolder smallPicture, ResultHolder largePicture, ProfileEditDialog.Listener listener) {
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
     * The context is expected to be the progress popup opened for this load; the cast fails
     * otherwise.
     */
    public void handleDone() {
        ((ProgressPopup) this.context).dismiss();
        // Each holder carries picture data, so both loads must have finished successfully before
        // this runs.
        ProfileEditDialog dialog = new ProfileEditDialog(this.session, this.userId, this.clanInfo, this.clanSettings,
                (PictureData) this.smallPicture.value,
                (PictureData) this.largePicture.value);
        dialog.setListener(this.listener);
        ((ContainerView) LayoutFactory.getCachedPanel()).attach(dialog);
    }

    /**
     * Dismissing before alerting keeps the error from sitting under the popup.
     */
    public void handleError(Exception e) {
        ((ProgressPopup) this.context).dismiss();
        Alerts.showError(e);
    }
}
