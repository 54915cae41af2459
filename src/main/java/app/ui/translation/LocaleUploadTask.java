/*
 * Runs after a bundle upload for one locale and decides when the whole upload is finished. With an
 * explicit target language it completes at once. With no language and an English main bundle, it
 * uploads the same locale name to each translation whose language is English, and UploadExtraTask
 * completes the upload once every one of those uploads has reported. In the remaining case it
 * completes directly, and errors go to UploadCallback.fail.
 */
package app.ui.translation;

import app.logging.Logs;
import app.render.task.Action.ThreadSafeAction;
import app.locale.AppLocale;
import app.text.digits.Language;

import java.util.ArrayList;

public class LocaleUploadTask extends ThreadSafeAction {
    public final UploadCallback owner;
    public final String localeName;

    public LocaleUploadTask(UploadCallback uploadCallback, String localeName) {
        this.owner = uploadCallback;
        this.localeName = localeName;
    }

    public void handleDone() {
        if(this.owner.language != null) {
            Logs.info("Locale " + this.owner.language + " successfully applied.");
            UploadCallback.complete(this.owner);
        } else if(ManageLocalesScreen.ManageLocalesView.getProject(this.owner.bundleCallback.owner.owner).getMainBundle().getLocale().getLanguage() == Language.EN) {
            Logs.info("Locale 'null' successfully applied. Looking for Language.EN matches...");
            ArrayList pending = new ArrayList(5);

            for(int failCount = 0; (long)failCount < ManageLocalesScreen.ManageLocalesView.getProject(this.owner.bundleCallback.owner.owner).getTranslationCount(); ++failCount) {
                if(ManageLocalesScreen.ManageLocalesView.getProject(this.owner.bundleCallback.owner.owner).getTranslation((long)failCount).getLocale().getLanguage() == Language.EN) {
                    pending.add(ManageLocalesScreen.ManageLocalesView.getProject(this.owner.bundleCallback.owner.owner).getTranslation((long)failCount).getLocale());
                }
            }

            // Without any English translations there is nothing more to upload.
            if(pending.size() == 0) {
                Logs.info("No matching Language.EN found, we are done!");
                UploadCallback.complete(this.owner);
            } else {
                // A single-element array serves as the shared counter. One UploadExtraTask
                // instance is passed to every extra upload, so all increments land in it; with 2
                // English translations, completion follows the second reported upload.
                int[] uploaded = new int[1];
                UploadExtraTask uploadExtraTask = new UploadExtraTask(this, uploaded, pending);

                for(int i = 0; i < pending.size(); ++i) {
                    Logs.info("Locale \'" + pending.get(i) + "\' found. We are uploading as well...");
                    ManageLocalesScreen.ManageLocalesView.getProject(this.owner.bundleCallback.owner.owner).upload(uploadExtraTask, this.localeName, (AppLocale)pending.get(i));
                }
            }
        } else {
            Logs.info("Locale 'null' successfully applied.");
            UploadCallback.complete(this.owner);
        }

    }

    public void handleError(Exception e) {
        UploadCallback.fail(this.owner, e);
    }
}
