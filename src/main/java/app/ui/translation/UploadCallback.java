/*
 * Receives the result string of a bundle upload and uploads it as a locale for its language
 * through the project, after which LocaleUploadTask finishes the flow. Both success and failure
 * close the progress dialog first and then show either an info message or the error.
 */
package app.ui.translation;

import app.render.task.Callback;
import app.ui.layouts.Dialogs;
import app.ui.state.MessageType;
import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;

public class UploadCallback extends Callback<String> {
    public final UploadBundleCallback bundleCallback;
    public final AppLocale language;
    public final Dialogs.Progress dialog;

    public UploadCallback(UploadBundleCallback uploadBundleCallback, AppLocale appLocale, Dialogs.Progress progressDialog) {
        this.bundleCallback = uploadBundleCallback;
        this.language = appLocale;
        this.dialog = progressDialog;
    }

    /**
     * The static complete and fail wrappers are the way LocaleUploadTask and UploadExtraTask end
     * the flow.
     */
    public static void complete(UploadCallback callback) {
        callback.showSuccess();
    }

    public void onSuccess(String result) {
        // The result string is passed to upload, and LocaleUploadTask keeps it as the locale name
        // for any extra English uploads.
        this.uploadLocale(result);
    }

    public final void showError(Exception e) {
        this.dialog.close();
        Dialogs.showError(e);
    }

    public static void fail(UploadCallback callback, Exception ex) {
        callback.showError(ex);
    }

    public void onError(Exception exception) {
        this.showError(exception);
    }

    public void uploadLocale(String locale) {
        ManageLocalesScreen.ManageLocalesView.getProject(this.bundleCallback.owner.owner).upload(new LocaleUploadTask(this, locale), locale, this.language);
    }

    public final void showSuccess() {
        this.dialog.close();
        Dialogs.show(MessageType.INFO, PhoneNumberFacade.translate("UploadSuccessful[i18n]: Upload Successful"), PhoneNumberFacade.translate("UploadSuccessfulMessageBundleETC[i18n]: The message bundle file has been successfully uploaded and applied."));
    }
}
