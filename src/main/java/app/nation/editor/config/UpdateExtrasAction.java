/*
 * Starts an extras update: the click shows a file selector at the stored edit-content folder.
 * ApplyUpdateListener then loads the picked file and applies it to this action's game.
 */
package app.nation.editor.config;

import app.App;
import app.scenario.editor.AppContext;
import app.ui.dialog2.FileSelectorDialog;
import app.ui.menu2.Button;

public class UpdateExtrasAction extends Button.ClickAdapter {

    public final BundleSetupWindow bundleSetup;
    public final AppContext game;

    public UpdateExtrasAction(BundleSetupWindow bundleSetup, AppContext game) {
        this.bundleSetup = bundleSetup;
        this.game = game;
    }

    @Override
    public void onClick() {
        FileSelectorDialog.show(new ApplyUpdateListener(this), App.getInstance().getSettings().getStoreEditContent());
    }
}
