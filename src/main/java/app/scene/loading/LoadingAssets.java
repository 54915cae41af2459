/*
 * Carries the loading screen's one texture as a registrable game resource. loadAssets queues the
 * image load and a LoadingAssetsLoader, whose onDone fills the texture and registers the instance
 * under TYPE for LoadingScreen to find.
 */
package app.scene.loading;

import app.game.launch.GameLauncher;
import app.game.launch.GameResource;
import app.graphics.texture.Texture;
import app.loader2.Loader2;
import app.nav.AppContext;

@Deprecated
public final class LoadingAssets implements GameResource {
    public static final ResourceType TYPE = new ResourceType();

    public Texture texture;

    Texture setTexture(Texture value) {
        texture = value;
        return value;
    }

    @Override
    public void dispose() {
        // Nulling after release makes a repeated dispose do nothing.
        if (null != texture) {
            texture.release();
            texture = null;
        }
    }

    @Override
    public ResourceType getType() {
        return TYPE;
    }

    public static void loadAssets(Loader2.ChildLoader loader) {
        final boolean needAnimation = GameLauncher.ConfigStore.getCurrentGame().settings().isAnimated();
        boolean noAnimation;

        try {
            // The animated image is used only if the settings ask for animation and scn_load.png
            // exists; an existence check that throws falls back to the static image.
            noAnimation = !needAnimation || !AppContext.storage().open("scn_load.png").exists();
        } catch (Exception e) {
            noAnimation = true;
        }

        final Loader2.Holder h;

        if (needAnimation && !noAnimation) {
            h = loader.loadTexture(AppContext.storage().open("scn_load.png"));
        } else {
            h = loader.loadTexture(AppContext.storage().open("scn_load_static.png"));
        }
        loader.attachCallNext(new LoadingAssetsLoader(h));
    }

    public Texture getTexture() {
        return texture;
    }
}
