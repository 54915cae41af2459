package app.nation.editor.config;

import app.glyph.error.RecoverableError;
import app.ui.dialog2.AudioEncoderPanel;
import app.ui.layouts.Dialogs;
import app.ui.menu2.Button;
import app.ui.menu2.SinglelineTextField;
import app.ui.menu2.Dropdown;
import app.game.map.Track;
import app.i18n.bundle.TruncatedMessage;
import app.scenario.editor.AppContext;
import app.film.Tune;

/**
 * The apply button
 */
public class SaveTrackAction extends Button.ClickAdapter
{
  /**
   * Create a new action
   * 
   * @param owner The parent dialog
   * @param nameField The track name
   * @param encoderPanel The {@link AudioEncoderPanel}
   * @param minLevelBox The minimum desired level
   * @param maxLevelBox The maximum desired level
   * @param editedTrack The {@link Track} to change, or null if not in edit mode
   * @param game The {@link AppContext}
   * @param listener The listener to call after saving
   */
  public SaveTrackAction(MusicConfigDialog owner,
    SinglelineTextField nameField, AudioEncoderPanel encoderPanel, Dropdown minLevelBox, Dropdown maxLevelBox, Track editedTrack, AppContext game, MusicConfigDialog.MusicConfigListener listener)
  {
    this.owner = owner;
    this.nameField = nameField;
    this.encoderPanel = encoderPanel;
    this.minLevelBox = minLevelBox;
    this.maxLevelBox = maxLevelBox;
    this.editedTrack = editedTrack;
    this.game = game;
    this.listener = listener;
  }
  
  @Override
  public void onClick()
  {
    try
    {
      // Validate name
      String name = this.nameField.getText().toString();
      // Only a null name is rejected; an empty string passes and is saved as is.
      if (name == null)
        throw new RecoverableError("Name not entered.");

      // Validate music
      if (this.encoderPanel.getTune() == null)
        throw new RecoverableError("No music selected.");
      
      Tune encoder = this.encoderPanel.getTune();
      // The tune is prepared before any track is touched, so a failure here leaves existing tracks
      // unchanged.
      encoder.prepare();
      
      // Dropdown indices are offset by 10000, so index 10000 means level 0 and index 9995 means
      // level -5. No check keeps the minimum at or below the maximum.
      int minLevel = this.minLevelBox.getSelectedIndex() - 10000;
      int maxLevel = this.maxLevelBox.getSelectedIndex() - 10000;

      // Build the music entry
      Track.Melody scores = Track.Melody.create();
      scores.setSound(encoder);

      // With a track to edit, it is changed in place; otherwise a new track is created and added.
      if (this.editedTrack != null)
      {
        this.editedTrack.setName(TruncatedMessage.abbreviate(name));
        this.editedTrack.setMinValue(minLevel);
        this.editedTrack.setMaxValue(maxLevel);
        game.updateTrack(this.editedTrack, scores);
      }
      else
      {
        // Save new track
        Track track = Track.create(TruncatedMessage.abbreviate(name));
        track.setMinValue(minLevel);
        track.setMaxValue(maxLevel);
        game.addTrack(track, scores);
      }

      // Close window
      this.listener.onConfirm();
      this.owner.close();
    }
    catch (Exception e)
    {
      Dialogs.showError(e);
    }
  }
  
  /** The parent dialog */
  public final MusicConfigDialog owner;
  
  /** The name field */
  public final SinglelineTextField nameField;
  
  /** The {@link AudioEncoderPanel} */
  public final AudioEncoderPanel encoderPanel;
  
  /** The {@link Dropdown} list to select the minimum level */
  public final Dropdown minLevelBox;
  
  /**
   * The {@link Dropdown} list to select the maximum level.
   */
  public final Dropdown maxLevelBox;
  
  /** The {@link Track} to modify or null if not in edit mode */
  public final Track editedTrack;
  
  /** The {@link AppContext} */
  public final AppContext game;
  
  /** A listener that runs after a track has been created */
  public final MusicConfigDialog.MusicConfigListener listener;
}
