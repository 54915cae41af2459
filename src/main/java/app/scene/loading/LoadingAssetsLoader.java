/*
 * Runs after the loader's texture load and turns the finished holder into a registered
 * LoadingAssets.
 */
package app.scene.loading;

import app.game.launch.GameResource;
import app.graphics.texture.Texture;
import app.loader2.Loader2;
import app.render.task.Signal;

public final class LoadingAssetsLoader extends Signal.Base {
    public final Loader2.Holder assets;

    public LoadingAssetsLoader(final Loader2.Holder assets) {
        super();
        this.assets = assets;
    }

    @Override
    public void onDone() {
        final LoadingAssets res = new LoadingAssets();
        // The holder's value must be a Texture by now, or this cast throws.
        res.setTexture((Texture) assets.value);
        GameResource.ResourceRegistry.register(res);
    }
}
