/*
 * Carries the marketing banner texture for menu content.
 */
package app.menu.marketing;

import app.game.launch.Disposable;
import app.nav.AppContext;
import app.storage.Resource;
import app.graphics.texture.Texture;
import app.render.task.Action;
import app.loader2.Loader2.Holder;
import app.loader2.Loader2.RootLoader;

public class MarketingHolder{
    public final Texture content;


    /**
     * Owns the loaded banner texture and releases it on dispose.
     */
    public static final class MarketingHandle implements Disposable{
        public Texture content;

        @Override
        public void dispose(){
            // Release the banner texture once
            if(content != null){
                // Clearing the field after release makes any later dispose do nothing.
                content.release();
                content = null;
            }
        }

        public static void installDefault(Action loader){
            // installDefault loads from a fixed folder under the app files; install resolves the
            // banner image in the given directory.
            MarketingHandle.install(loader, AppContext.get().getFile("xui_custom/", false));
        }

        public static void install(Action loader, Resource directory){
            RootLoader root = RootLoader.createRoot();

            Holder texture = root.loadTexture(directory.resolve("gfx_menu_marketing.png"));

            // MarketingLoader receives the texture Holder and the caller's action, so it can read
            // the loaded texture and report back.
            root.loadData(new MarketingLoader(loader, texture));
        }
    }

    public Texture getContent(){
        return content;
    }

    public MarketingHolder(final Texture content){
        super();
        this.content = content;
    }
}
