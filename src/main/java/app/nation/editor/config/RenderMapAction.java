/*
 * Starts the exploration import: the click registers MapRenderCallback with FileSelectorDialog at
 * the stored asset folder. The callback then receives the chosen bitmap and its file and marks
 * tiles on the game.
 */
package app.nation.editor.config;

import app.App;
import app.scenario.editor.AppContext;
import app.ui.dialog2.FileSelectorDialog;
import app.ui.menu2.Button;

public class RenderMapAction extends Button.ClickAdapter {

    public final MapSetupWindow mapSetup;
    public final AppContext game;

    public RenderMapAction(MapSetupWindow mapSetup, AppContext game) {
        this.mapSetup = mapSetup;
        this.game = game;
    }

    @Override
    public void onClick() {
        FileSelectorDialog.addFileListener(new MapRenderCallback(this), App.getInstance().getSettings().getStoreEditContentAsset());
    }
}
