/*
 * Loading state whose resource is the registered LoadingAssets and whose view is a LoadingView
 * holding a centred LoadingProgress.
 */
package app.scene.loading;

import app.game.launch.GameResource;
import app.game.launch.StateLoad;
import app.layout.wrap.StackGroup;
import app.ui.layouts.LayoutFactory;
import app.ui.container.Widget;

@Deprecated
public abstract class LoadingScreen extends StateLoad {

    public LoadingScreen(LoadHandle handle, boolean continuous) {
        // The LoadingAssets must already be registered, by LoadingAssetsLoader.onDone, when this
        // constructor runs.
        super(GameResource.ResourceRegistry.<LoadingAssets> find(LoadingAssets.TYPE), handle, continuous);
    }

    /**
     * Static bridge that LoadingProgress uses to read this screen's progress.
     */
    public static float progressOf(LoadingScreen screen) {
        return screen.getProgress();
    }

    @Override
    public void onEnter() {
        super.onEnter();
    }

    public LoadingAssets getScene() {
        return ((LoadingAssets) super.getResource());
    }

    @Override
    public Widget createTask() {
        final StackGroup root = new LoadingView(this, 8);
        root.appendChild(LayoutFactory.centerMiddle(new LoadingProgress(this)));
        return root;
    }
}
