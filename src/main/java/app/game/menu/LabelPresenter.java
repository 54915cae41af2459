package app.game.menu;

import app.advice.label.LabelView;
import app.cache.Settings2;
import app.game.launch.Disposable;
import app.loader2.Loader2;
import app.render.task.Action;
import app.ui.widget.wrapper.Wrappers;

/**
 * Loader callback for the label config that forwards progress and errors to the host action.
 */
public final class LabelPresenter extends Action.ThreadSafeAction {
    public final Action host;
    public final Loader2.Holder<Settings2> image;
    public LabelPresenter(Action listener, Loader2.Holder<Settings2> image2) {
        host = listener;
        image = image2;
    }
    public void handleProgress(float w) {
        host.onProgress(w);
    }
    /**
     * Binder owns no resources, so registering it only adds a disposable that does nothing.
     * The binding is registered before host.onDone.
     */
    public void handleDone() {
        Disposable.Registry.register(new LabelHolder.Binder());
        LabelHolder label = new LabelHolder(LabelView.LabelAppearance.create(image.value));
        Wrappers.defaults.register(new CompositeViewFactory(this, label));
        host.onDone();
    }
    public void handleError(Exception f) {
        host.onError(f);
    }
}
