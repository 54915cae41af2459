/*
 * Relays progress, completion and errors of the banner texture load to the wrapped action. On
 * completion it puts the loaded texture into a new handle, registers that handle for disposal and
 * registers a MarketingLoadFactory in the default form context before signalling done.
 */
package app.menu.marketing;

import app.game.launch.Disposable;
import app.menu.marketing.MarketingHolder.MarketingHandle;
import app.graphics.texture.Texture;
import app.render.task.Action;
import app.loader2.Loader2.Holder;
import app.ui.widget.wrapper.Forms;

public final class MarketingLoader extends Action.ThreadSafeAction{
    public final Action loader;
    public final Holder texture;

    public void handleProgress(float fraction){
        this.loader.onProgress(fraction);
    }

    public void handleDone(){
        MarketingHandle handle = new MarketingHandle();
        // texture.value must hold a Texture here, or the cast throws ClassCastException.
        handle.content = (Texture) texture.value;
        Disposable.Registry.register(handle);
        Forms.DEFAULT_CONTEXT.register(new MarketingLoadFactory(this, handle));
        loader.onDone();
    }

    public void handleError(Exception e) {
        this.loader.onError(e);
    }

    public MarketingLoader(final Action loader, final Holder texture){
        super();
        this.loader = loader;
        this.texture = texture;
    }
}
