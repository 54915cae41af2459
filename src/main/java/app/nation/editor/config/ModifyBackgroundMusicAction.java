/*
 * Opens the track editor in modify mode for the selected row. The list's selected index is used as
 * a track index into the scenario, and a ModifyMusicRefreshListener reloads the list once the edit
 * is confirmed.
 */
package app.nation.editor.config;

import app.scenario.editor.AppContext;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

public class ModifyBackgroundMusicAction extends Button.ClickAdapter {
    public final BackgroundMusicDialog musicDialog;
    public final AppContext scenario;

    public ModifyBackgroundMusicAction(final BackgroundMusicDialog p_musicDialog, AppContext p_scenario) {
        this.musicDialog = p_musicDialog;
        this.scenario = p_scenario;
    }

    @Override
    public void onClick() {
        LayoutFactory.getCachedPanel().show(new MusicConfigDialog(new ModifyMusicRefreshListener(this), scenario, scenario.getTrack(BackgroundMusicDialog.getMusicList(musicDialog).getSelectedIndex())));
    }
}
