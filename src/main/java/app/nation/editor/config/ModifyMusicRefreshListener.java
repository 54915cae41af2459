/*
 * When a modify edit is confirmed, rebuilds the music list of the BackgroundMusicDialog that the
 * wrapped ModifyBackgroundMusicAction holds.
 */
package app.nation.editor.config;

public class ModifyMusicRefreshListener implements MusicConfigDialog.MusicConfigListener {
    public final ModifyBackgroundMusicAction dialog;

    public ModifyMusicRefreshListener(final ModifyBackgroundMusicAction p_dialog) {
        this.dialog = p_dialog;
    }

    @Override
    public void onConfirm() {
        BackgroundMusicDialog.reloadMusicList(dialog.musicDialog);
    }
}
