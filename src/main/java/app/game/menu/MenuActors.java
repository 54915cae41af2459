package app.game.menu;

import app.game.launch.Disposable;
import app.mesh.Mesh;
import app.render.task.Action;

/**
 * The two meshes a menu button is drawn from, as ButtonView.Content reads them: the background
 * (plain, tinted and shifted in the state pairs) and the foreground of its last state.
 */
public class MenuActors {
    public final Mesh background;
    public final Mesh foreground;
    public MenuActors(Mesh background, Mesh foreground) {
        this.background = background;
        this.foreground = foreground;
    }
    public Mesh getBackground() {
        return background;
    }
    public Mesh getForeground() {
        return foreground;
    }

    /**
     * The menu actors come with no asset of their own (the xui_custom files belong to the other
     * holders), so there is nothing to load: attach registers the binder and reports the load
     * done at once, and dispose has nothing to release.
     */
    public static final class Binder implements Disposable {
        public Binder() {
        }
        public static void attach(Action listener) {
            Disposable.Registry.register(new Binder());
            listener.onDone();
        }
        public void dispose() {
        }
    }
}
