package app.game.menu;

import app.advice.label.KnobRenderer;
import app.cache.Settings2;
import app.game.launch.Disposable;
import app.graphics.texture.Texture;
import app.loader2.Loader2;
import app.render.task.Action;
import app.ui.widget.wrapper.Wrappers;

/**
 * Loader callback for the helper assets that forwards progress and errors to the host action
 * unchanged.
 */
public final class DialogPresenter extends Action.ThreadSafeAction {
    public final Action host;
    public final Loader2.Holder<Texture> background;
    public final Loader2.Holder<Texture> knob;
    public final Loader2.Holder<Settings2> config;
    public DialogPresenter(Action listener, Loader2.Holder<Texture> background2, Loader2.Holder<Texture> knob2, Loader2.Holder<Settings2> config2) {
        host = listener;
        background = background2;
        knob = knob2;
        config = config2;
    }
    public void handleProgress(float w) {
        host.onProgress(w);
    }
    /**
     * Runs after all three holders have loaded, so each .value is filled in. The textures go to a
     * registered Binder so they are released on dispose. The binding is registered before
     * host.onDone, so listeners see it in place.
     */
    public void handleDone() {
        HelperHolder.Binder loader = new HelperHolder.Binder();
        loader.setBackground(background.value);
        loader.setKnob(knob.value);
        Disposable.Registry.register(loader);
        HelperHolder control = new HelperHolder(KnobRenderer.KnobRendererParams.createFromResources(config.value, background.value, knob.value));
        Wrappers.defaults.register(new DialogBinding(this, control));
        host.onDone();
    }
    public void handleError(Exception f) {
        host.onError(f);
    }
}
