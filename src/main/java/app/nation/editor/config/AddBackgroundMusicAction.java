/*
 * Opens the track editor in add mode: a click shows a MusicConfigDialog with no track. The
 * MusicConfigRefreshListener it passes holds this action and uses it to reach the owning
 * BackgroundMusicDialog, whose list it reloads on confirm.
 */
package app.nation.editor.config;

import app.scenario.editor.AppContext;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

public class AddBackgroundMusicAction extends Button.ClickAdapter {
    public final BackgroundMusicDialog musicDialog;
    public final AppContext scenario;

    public AddBackgroundMusicAction(final BackgroundMusicDialog p_musicDialog, AppContext p_scenario) {
        this.musicDialog = p_musicDialog;
        this.scenario = p_scenario;
    }

    @Override
    public void onClick() {
        LayoutFactory.getCachedPanel().show(new MusicConfigDialog(new MusicConfigRefreshListener(this), scenario, null));
    }
}
