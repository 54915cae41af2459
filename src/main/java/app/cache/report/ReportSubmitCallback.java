/*
 * Completes a report once the request started by ReportDialogListener2 succeeds. It builds
 * marked-up text from the chosen reason, the target match and the description, makes a
 * size-reduced screenshot and a thumbnail when a screenshot exists, and sends the text and both
 * images through the request state with a SendReportTask. On error it hides the progress dialog
 * and shows the error.
 */
package app.cache.report;

import app.cache.loader.PageLoader;
import app.color.ImageReducer;
import app.film.Picture;
import app.image.Bitmap;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Callback;
import app.ui.layouts.Dialogs;

/**
 * Callback of the report request
 */
public class ReportSubmitCallback extends Callback.Adapter<PageLoader.RequestState> {
    public ReportSubmitCallback(ReportDialogListener2 dialogListener, Dialogs.Progress handle) {
        listener = dialogListener;
        this.handle = handle;
    }

    public void onError(Exception e) {
        handle.hide();
        Dialogs.showError(e);
    }

    @Override
    public void onSuccess(PageLoader.RequestState requestState) {
        String message = ReportPresenter.ReportPresenterView.getDescriptionField(listener.view).getTextValue();
        StringBuilder builder = new StringBuilder();
        // The reason is the raw key at the dropdown's selected index, canonicalized, so dropdown
        // order must match the reasons array.
        builder.append("{BOLD}").append("Report").append("{/BOLD}").append(": ").append(PhoneNumberFacade.canonicalize(listener.reasons[ReportPresenter.ReportPresenterView.getReasonList(listener.view).getSelectedIndex()]));
        // The match key goes inside the LINK tag and the normalized match name is the link text.
        builder.append(" in Game {LINK:").append(ReportPresenter.ReportPresenterView.getReportTarget(listener.view).getMatchKey()).append("}").append(PhoneNumberFacade.normalize(ReportPresenter.ReportPresenterView.getReportTarget(listener.view).getMatch().getName())).append("{/LINK}");
        // Two WRAP tags put the description below the header; a null or empty description adds
        // nothing.
        if ((message != null) && (message.length() > 0)) {
            builder.append("{WRAP}");
            builder.append("{WRAP}");
            builder.append(message);
        }
        // Add the screen shot if it exists
        Picture image = ReportPresenter.ReportPresenterView.getScreenshotField(listener.view).getBounds();
        Picture reducedImage = null;
        if (image != null) {
            image = ReportPresenter.ReportPresenterView.getScreenshotField(listener.view).getBounds();
            // Reduce the image size
            reducedImage = ImageReducer.reduce(image, 2097152L);
            // Also produce a smaller image
            int width;
            int height;
            // The longer side is scaled to 100 and the shorter one kept in proportion with integer
            // division. Example: 400 wide by 300 high gives width 100 and height 300*100/400 = 75;
            // a square image takes the else branch and becomes 100 by 100.
            if (image.getHeight() > image.getWidth()) {
                height = 100;
                width = image.getWidth() * 100 / image.getHeight();
            } else {
                width = 100;
                height = image.getHeight() * 100 / image.getWidth();
            }
            Bitmap smallerImage = Bitmap.create(width, height);
            smallerImage.draw(image.getBitmap(), 0, 0, width, height, false);
            // From here image holds the PNG thumbnail, so send gets the thumbnail and the reduced
            // full image; with no screenshot both stay null.
            image = Picture.fromBitmapWithFormat(smallerImage, Picture.Format.PNG);
        }
        // The handle is not hidden on this path; SendReportTask receives this callback, which
        // still holds it.
        requestState.send(new SendReportTask(this), builder.toString(), image, reducedImage);
    }

    public final ReportDialogListener2 listener;
    public final Dialogs.Progress handle;
}
