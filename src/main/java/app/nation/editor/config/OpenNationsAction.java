/*
 * Opens the nations editor: on click it creates a NationsScreen for the game and makes it the
 * active panel of the cached layout panel.
 */
package app.nation.editor.config;

import app.scenario.editor.AppContext;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

public class OpenNationsAction extends Button.ClickAdapter {

    public final BundleSetupWindow bundleSetup;
    public final AppContext game;

    public OpenNationsAction(BundleSetupWindow bundleSetup, AppContext game) {
        this.bundleSetup = bundleSetup;
        this.game = game;
    }

    @Override
    public void onClick() {
        LayoutFactory.getCachedPanel().setActivePanel(new NationsScreen(game));
    }
}
