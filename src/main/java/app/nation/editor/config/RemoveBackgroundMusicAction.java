/*
 * Removes the track at the list's selected index from the scenario, then rebuilds the list. The
 * rebuild also disables Modify and Remove until a new row is selected.
 */
package app.nation.editor.config;

import app.scenario.editor.AppContext;
import app.ui.menu2.Button;

public class RemoveBackgroundMusicAction extends Button.ClickAdapter {
    public final BackgroundMusicDialog musicDialog;
    public final AppContext scenario;

    public RemoveBackgroundMusicAction(final BackgroundMusicDialog p_musicDialog, AppContext p_scenario) {
        this.musicDialog = p_musicDialog;
        this.scenario = p_scenario;
    }

    @Override
    public void onClick() {
        scenario.removeTrack(scenario.getTrack(BackgroundMusicDialog.getMusicList(musicDialog).getSelectedIndex()));
        BackgroundMusicDialog.reloadMusicList(musicDialog);
    }
}
