package app.login;

import app.render.task.Action.ThreadSafeAction;
import app.ui.layouts.Dialogs;

/**
 * Waits for the translations of the loader's project: closes the loading popup, then shows them.
 */
public class MessagesLoader extends ThreadSafeAction {
    public final TranslationScreen.TranslationLoader loader;
    public final Dialogs.Progress progress;

    public MessagesLoader(TranslationScreen.TranslationLoader loader, Dialogs.Progress progress) {
        this.loader = loader;
        this.progress = progress;
    }

    @Override
    public void handleDone() {
        progress.dismiss();
        loader.showTranslation();
    }

    @Override
    public void handleError(Exception e) {
        progress.dismiss();
        Dialogs.showError(e);
    }
}
