package app.nation.editor.config;

import app.ui.dialog2.AudioEncoderPanel;
import app.film.Tune;
import app.App;
import app.game.config.GameSettings;
import app.storage.StorageFile;

/**
 * A listener that stores the chosen music file in the settings.
 */
public class ResponseCallback implements AudioEncoderPanel.AudioEncoderListener
{
  /**
   * Create a new listener instance
   * 
   * @param owner The owner dialog
   * @param panel The {@link AudioEncoderPanel}
   */
  public ResponseCallback(MusicConfigDialog owner, AudioEncoderPanel panel)
  {
    this.owner = owner;
    this.panel = panel;
  }
  
  @Override
  public void onEncoded(Tune encoder, StorageFile file)
  {
    // Only the path is stored; the tune passed in is not used here.
    GameSettings config = (GameSettings) App.getInstance().getSettings();
    
    config.setMusicPath(file.getPath());
    
    // The panel is updated from the stored setting, so it shows the path as the settings hold it
    // after saving.
    this.panel
      .setCurrentFile(((GameSettings) App.getInstance().getSettings()).getMusicPath());
  }
  
  public final MusicConfigDialog owner;
  
  public final AudioEncoderPanel panel;
}
