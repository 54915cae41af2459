/*
 * Holds the knob renderer parameters for the settings popup, and through Binder loads the helper
 * assets. attach resolves the xui_custom/ folder, and open queues two textures and a config file
 * on a new root loader, with a DialogPresenter attached for completion. That presenter then stores
 * the loaded textures in a new Binder, registers it for disposal and builds a HelperHolder from
 * the config and both textures.
 */
package app.game.menu;

import app.advice.label.KnobRenderer;
import app.cache.Settings2;
import app.game.launch.Disposable;
import app.graphics.texture.Texture;
import app.loader2.Loader2;
import app.nav.AppContext;
import app.render.task.Action;
import app.storage.Resource;

public class HelperHolder {
    public final KnobRenderer.KnobRendererParams model;
    public HelperHolder(KnobRenderer.KnobRendererParams t) {
        model = t;
    }
    public KnobRenderer.KnobRendererParams getModel() {
        return model;
    }
    /**
     * Owns the two helper textures once DialogPresenter sets them; dispose releases each one that
     * is set.
     */
    public static final class Binder implements Disposable {
        public Texture background;
        public Texture knob;
        public Binder() {
        }
        public static void attach(Action listener) {
            open(listener, AppContext.current().getFile("xui_custom/", false));
        }
        public static void open(Action listener, Resource d) {
            // Each call creates its own root loader, so separate open calls run separate loads.
            Loader2.RootLoader loader = Loader2.RootLoader.createRoot();
            Loader2.Holder<Texture> backgroundH = ((Loader2)loader).loadTexture(d.resolve("gfx_play_helper.png"));
            Loader2.Holder<Texture> knobH = ((Loader2)loader).loadTexture(d.resolve("gfx_play_helper_knob.png"));
            Loader2.Holder<Settings2> configH = Settings2.load(((Loader2)loader).toCallback(), d.resolve("gfx_play_helper.cnf"));
            // The presenter is attached after all three loads are queued, and it reads each
            // holder's value when the loader reports done.
            loader.attachCallDone(new DialogPresenter(listener, backgroundH, knobH, configH));
        }
        public void setBackground(Texture b) {
            background = b;
        }
        public void setKnob(Texture k) {
            knob = k;
        }
        public void dispose() {
            if (this.background != null) {
                background.release();
                // Each field is cleared after release, so a second dispose call does not release
                // the texture again.
                background = null;
            }
            if (this.knob != null) {
                knob.release();
                knob = null;
            }
        }
    }
}
