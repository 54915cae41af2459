/*
 * Holds the label appearance that CompositeViewFactory builds its popups from, and through Binder
 * loads it. attach resolves the xui_custom/ folder, and open loads gfx_play_label.cnf on a new
 * root loader, handing completion to a LabelPresenter.
 */
package app.game.menu;

import app.advice.label.LabelView;
import app.cache.Settings2;
import app.game.launch.Disposable;
import app.loader2.Loader2;
import app.nav.AppContext;
import app.render.task.Action;
import app.storage.Resource;

public class LabelHolder {
    public final LabelView.LabelAppearance model;
    public LabelHolder(LabelView.LabelAppearance t) {
        model = t;
    }
    public LabelView.LabelAppearance getModel() {
        return model;
    }
    /**
     * Owns nothing, so dispose has no work, yet LabelPresenter still registers one.
     */
    public static final class Binder implements Disposable {
        public Binder() {
        }
        public static void attach(Action listener) {
            open(listener, AppContext.current().getFile("xui_custom/", false));
        }
        public static void open(Action listener, Resource d) {
            Loader2.RootLoader loader = Loader2.RootLoader.createRoot();
            Loader2.Holder<Settings2> labelC = Settings2.load(((Loader2)loader).toCallback(), d.resolve("gfx_play_label.cnf"));
            loader.attachCallDone(new LabelPresenter(listener, labelC));
        }
        public void dispose() {
        }
    }
}
