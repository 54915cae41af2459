/*
 * Stack container for the loading screen that starts the ambient music when shown and stops it
 * when hidden.
 */
package app.scene.loading;

import app.font.load.Assets;
import app.nav.AppContext;
import app.layout.wrap.StackGroup;

public class LoadingView extends StackGroup {

    public final LoadingScreen screen;

    public LoadingView(LoadingScreen s, int position) {
        super(position);
        screen = s;
    }

    @Override
    public void setSelected(boolean isVisible) {
        super.setSelected(isVisible);
        // With audio disabled, neither play nor stop is called.
        if (AppContext.audio().isEnabled()) {
            if (isVisible) {
                AppContext.audio().music().play(Assets.get().ambientSound());
            } else {
                AppContext.audio().music().stop();
            }
        }
    }
}
