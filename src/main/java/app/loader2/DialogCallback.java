/*
 * Drives a progress dialog while the background load runs. Each progress update rewrites the
 * dialog message, and completion or failure dismisses the dialog before releasing the waiting
 * Signal or showing the error.
 */
package app.loader2;

import app.format.number.SuffixFormat;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.StringUtils;
import app.render.task.Action;
import app.render.task.Signal;
import app.ui.layouts.Dialogs;

public final class DialogCallback extends Action.ThreadSafeAction {

    public final    Dialogs.Progress progress;
    public final Signal signal;

    public DialogCallback(Dialogs.Progress progress, Signal signal) {
        super();

        this.progress = progress;
        this.signal = signal;
    }

    @Override
    public void handleProgress(float amount) {

        final String text = PhoneNumberFacade.normalize("preparing[i18n]: preparing") + "... ";

        // formatRatio receives amount times 10000 along with 100L, so 0.5 passes 5000. Its text is
        // then left-padded with '0' to six characters.
        final String percent = StringUtils.padLeft(SuffixFormat.PERCENT.formatRatio
            ((int) (amount * 10000), 100L), 6, '0');

        progress.setMessage(text + percent);
    }

    @Override
    public void handleDone() {
        progress.dismiss();

        signal.onDone();
    }

    @Override
    public void handleError(Exception exception) {
        progress.dismiss();

        Dialogs.showError(exception);
    }

}
