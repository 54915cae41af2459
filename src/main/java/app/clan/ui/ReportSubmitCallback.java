/*
 * Runs once the request for the reported account succeeds. It builds the report text from the
 * chosen category, a link to the user and the optional description. It also prepares a reduced
 * copy and a thumbnail of the screenshot. All three are sent through the request state together
 * with a ReportSentCallback. The progress dialog passes on to that callback, which closes it when
 * sending ends; if the request itself fails, onError here closes it and shows the error.
 */
package app.clan.ui;

import app.color.ImageReducer;
import app.film.Picture;
import app.id.Box;
import app.image.Bitmap;
import app.render.task.Callback;
import app.cache.loader.PageLoader;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialogs.ProgressDialog;
import app.ui.menu2.TextEditor;

public class ReportSubmitCallback extends Callback<PageLoader.RequestState> {
    public final ReportDialogListener listener;
    public final Picture image;
    public final Dialogs.Progress progress;

    public ReportSubmitCallback(ReportDialogListener listener, Picture image, Dialogs.Progress progress) {
        super();
        this.listener = listener;
        this.image = image;
        this.progress = progress;
    }

    @Override
    public void onSuccess(PageLoader.RequestState sender) {
        String description = ((TextEditor) ReportUserDialog.ReportUserForm.getDescriptionField(this.listener.screen)).getTextValue();
        StringBuilder builder = new StringBuilder().append("{BOLD}Report{/BOLD}: ");
        ReportDialogListener d = this.listener;
        String text = builder.append(PhoneNumberFacade.normalize(d.categories[ReportUserDialog.ReportUserForm.getReasonBox(d.screen).getSelectedIndex()]))
                .append(" by {LINK:").append("user://")
                .append(((Box) ReportUserDialog.ReportUserForm.getReportedUserInfo(this.listener.screen).id()).getValue())
                .append("}")
                .append(ReportUserDialog.ReportUserForm.getReportedUserInfo(this.listener.screen).getName())
                .append("{/LINK}")
                .append(description != null && description.length() > 0 ? "{WRAP}{WRAP}" + description : "")
                .toString();
        // The screenshot is retained across resizing and sending, and released only after send
        // returns.
        if(this.image != null) {
            this.image.retain();
        }

        Picture reduced = null;
        Picture thumbnail;
        // A missing image, or one with zero width or height, skips both pictures, so send gets
        // null for the thumbnail and the reduced copy.
        if(this.image != null && this.image.getWidth() > 0 && this.image.getHeight() > 0) {
            reduced = ImageReducer.reduce(this.image, 2097152L);
            // the thumbnail keeps the aspect ratio with its longer side at 100
            int height;
            int width;
            if(this.image.getWidth() > this.image.getHeight()) {
                // Integer division truncates: a 640 by 480 image gives width 100 and height 480 *
                // 100 / 640 = 75.
                height = this.image.getHeight() * 100 / this.image.getWidth();
                width = 100;
            }
            else {
                // Square images take this branch too, so 300 by 300 gives 100 by 100, while 200 by
                // 500 gives width 40 and height 100.
                width = this.image.getWidth() * 100 / this.image.getHeight();
                height = 100;
            }
            Bitmap bitmap = Bitmap.create(width, height);
            bitmap.draw(this.image.getBitmap(), 0, 0, width, height, false);
            thumbnail = Picture.fromBitmapWithFormat(bitmap, Picture.Format.PNG);
        }
        else {
            thumbnail = null;
        }

        // send takes the text, then the thumbnail, then the reduced picture; the
        // ReportSentCallback handles the final outcome.
        sender.send(new ReportSentCallback(this), text, thumbnail, reduced);
        if(this.image != null) {
            this.image.release();
        }
    }

    public void onError(Exception e) {
        ((ProgressDialog) this.progress).close();
        Dialogs.showError(e);
    }
}
