/*
 * Receives the request object and sends a fixed verification message with it. The progress dialog
 * stays open until the VerificationListener finishes.
 */
package app.clan.ui;

import app.render.task.Callback;
import app.cache.loader.PageLoader;
import app.ui.layouts.Dialogs;

public class VerificationRequestTask extends Callback.Base<PageLoader.RequestState>
{
    public final RequestingTask parent;

    public final Dialogs.Progress progress;

    public VerificationRequestTask(RequestingTask owner, Dialogs.Progress progress)
    {
        this.parent = owner;
        this.progress = progress;
    }

    @Override
    public void onSuccess(PageLoader.RequestState httpRequest)
    {
        httpRequest.send(new VerificationListener(this), "{BOLD}Request{/BOLD}: Verification{WRAP}{WRAP}I would like my account to be verified. Thank you!", null, null);
    }

    @Override
    public void onError(Exception exc)
    {
        // If obtaining the request fails, nothing is sent. The progress dialog is closed and the
        // exception is shown.
        progress.close();
        Dialogs.showError(exc);
    }
}
