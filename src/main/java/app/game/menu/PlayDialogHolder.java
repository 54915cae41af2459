/*
 * Holds the dialog style, and through Binder loads the play dialog assets. attach resolves the
 * xui_custom/ folder, and open queues the dialog texture and its config on a new root loader, then
 * attaches a LoadingView built from the listener and both holders.
 */
package app.game.menu;

import app.cache.Settings2;
import app.game.launch.Disposable;
import app.graphics.texture.Texture;
import app.loader2.Loader2;
import app.nav.AppContext;
import app.render.task.Action;
import app.storage.Resource;
import app.ui.dialog.layout.DialogView;

public class PlayDialogHolder {
    public final DialogView.DialogStyle view;
    public PlayDialogHolder(DialogView.DialogStyle t) {
        view = t;
    }
    public DialogView.DialogStyle getView() {
        return view;
    }
    /**
     * Owns the dialog texture once setDialog stores it; dispose releases it and clears the field,
     * so repeated dispose calls release it only once.
     */
    public static final class Binder implements Disposable {
        public Texture dialog;
        public Binder() {
        }
        public static void attach(Action listener) {
            open(listener, AppContext.current().getFile("xui_custom/", false));
        }
        public static void open(Action listener, Resource d) {
            Loader2.RootLoader loader = Loader2.RootLoader.createRoot();
            Loader2.Holder<Texture> dialogH = ((Loader2)loader).loadTexture(d.resolve("gfx_play_dialog.png"));
            Loader2.Holder<Settings2> configH = Settings2.load(((Loader2)loader).toCallback(), d.resolve("gfx_play_dialog.cnf"));
            // Attached after both loads are queued, so the LoadingView gets both holders.
            loader.attachCallDone(new LoadingView(listener, dialogH, configH));
        }
        public void setDialog(Texture n) {
            dialog = n;
        }
        public void dispose() {
            if (this.dialog != null) {
                dialog.release();
                dialog = null;
            }
        }
    }
}
