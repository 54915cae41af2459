package app.game.menu;

import app.cache.Settings2;
import app.game.launch.Disposable;
import app.graphics.texture.Texture;
import app.loader2.Loader2;
import app.render.task.Action;

/**
 * Loader callback for the play dialog assets that forwards progress and errors to the host action
 * unchanged.
 */
public final class LoadingView extends Action.ThreadSafeAction {
    public final Action host;
    public final Loader2.Holder<Texture> dialog;
    public final Loader2.Holder<Settings2> config;
    public LoadingView(Action listener, Loader2.Holder<Texture> dialog2, Loader2.Holder<Settings2> config2) {
        host = listener;
        dialog = dialog2;
        config = config2;
    }
    public void handleProgress(float w) {
        host.onProgress(w);
    }
    /**
     * Runs after both holders have loaded. The texture goes to a registered Binder so it is
     * released on dispose; the binding is registered before host.onDone.
     */
    public void handleDone() {
        PlayDialogHolder.Binder loader = new PlayDialogHolder.Binder();
        loader.setDialog(dialog.value);
        Disposable.Registry.register(loader);
        host.onDone();
    }
    public void handleError(Exception f) {
        host.onError(f);
    }
}
