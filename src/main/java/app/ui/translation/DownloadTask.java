/*
 * Finishes a translation export: it shows download progress in the progress dialog and, once every
 * download is done, writes one bundle file per locale into the chosen folder. Each write goes
 * through MessageBundle.loadBundle with one shared CompletionCounter sized to the number of
 * writes. On error the dialog closes and the error is shown. The resources array must follow the
 * project's translation order, because handleDone pairs resources[i] with translation i.
 */
package app.ui.translation;

import app.storage.StorageFile;
import app.render.task.Action.ThreadSafeAction;
import app.loader2.Loader2;
import app.math.MathUtils;
import app.id.Box;
import app.ui.layouts.Dialogs;
import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;
import app.i18n.bundle.MessageBundle;

public class DownloadTask extends ThreadSafeAction {
    public final Dialogs.ProgressDialog dialog;
    public final StorageFile target;
    public final Loader2.ResultHolder[] resources;
    public final ExportCallback callback;
    /**
     * Starts at -1, so the first real progress value always differs from it and updates the
     * dialog.
     */
    public float progress = -1.0F;

    public DownloadTask(ExportCallback callback, Dialogs.ProgressDialog dialog, Loader2.ResultHolder[] resources, StorageFile target) {
        this.callback = callback;
        this.dialog = dialog;
        this.resources = resources;
        this.target = target;
    }

    public void handleProgress(float value) {
        // Repeated values are skipped, so the message is only rebuilt when progress actually
        // moves.
        if(value != this.progress) {
            this.progress = value;
            // The fraction is scaled by 10000 and rounded before formatting, so a value of 0.4567
            // is passed on as 4567.
            this.dialog.setMessage(PhoneNumberFacade.translate("downloading[i18n]: downloading") + "... " + Box.format(MathUtils.roundToLong(this.progress * 10000.0F), 100L));
        }

    }

    public void handleDone() {
        this.dialog.setMessage("saving...");
        // There is one write per downloaded translation, plus one for the main bundle when it has
        // a locale. For example, 3 translations and a main locale give 4.
        int maxOperations = this.resources.length;
        if(ManageLocalesScreen.ManageLocalesView.getProject(this.callback.owner.owner).getMainBundle().getLocale() != null) {
            ++maxOperations;
        }

        CompletionCounter counter = new CompletionCounter(this, maxOperations);
        if(ManageLocalesScreen.ManageLocalesView.getProject(this.callback.owner.owner).getMainBundle().getLocale() != null) {
            AppLocale locale = ManageLocalesScreen.ManageLocalesView.getProject(this.callback.owner.owner).getMainBundle().getLocale();
            // The main bundle is written with an empty string as its content, not a downloaded
            // resource.
            MessageBundle.loadBundle(MessageBundle.bundleFileFor(this.target, locale), "", counter);
        }

        for(int i = 0; (long)i < ManageLocalesScreen.ManageLocalesView.getProject(this.callback.owner.owner).getTranslationCount(); ++i) {
            AppLocale locale = ManageLocalesScreen.ManageLocalesView.getProject(this.callback.owner.owner).getTranslation((long)i).getLocale();
            // The downloaded text for translation i sits in holder i, which ExportCallback filled
            // in the same order.
            String resource = (String)this.resources[i].value;
            MessageBundle.loadBundle(MessageBundle.bundleFileFor(this.target, locale), resource, counter);
        }

    }

    public void handleError(Exception e) {
        this.dialog.close();
        Dialogs.showError(e);
    }
}
