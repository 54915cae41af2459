/*
 * When an add edit is confirmed, rebuilds the music list of the BackgroundMusicDialog that the
 * wrapped AddBackgroundMusicAction holds, so the new track shows up.
 */
package app.nation.editor.config;

public class MusicConfigRefreshListener implements MusicConfigDialog.MusicConfigListener {
    public final AddBackgroundMusicAction musicDialog;

    public MusicConfigRefreshListener(final AddBackgroundMusicAction p_musicDialog) {
        this.musicDialog = p_musicDialog;
    }

    @Override
    public void onConfirm() {
        BackgroundMusicDialog.reloadMusicList(musicDialog.musicDialog);
    }
}
