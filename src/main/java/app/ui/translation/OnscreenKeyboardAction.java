/*
 * Toggle listener for the onscreen keyboard option. Each click stores the control's checked state
 * in the game settings, then sets the first keyboard flag from the value read back from settings.
 */
package app.ui.translation;

import app.game.context.GameContext;
import app.input.Keyboard.KeyboardFlags;
import app.ui.menu2.ToggleButton2;

public class OnscreenKeyboardAction extends ToggleButton2.CheckedAdapter {

  public final TranslationOptions.OptionsContent parent;
  public final GameContext game;
  public final ToggleButton2 control;

  public OnscreenKeyboardAction(TranslationOptions.OptionsContent parent, GameContext game, ToggleButton2 control) {
    this.parent = parent;
    this.game = game;
    this.control = control;
  }

  @Override
  public void onClick() {
    game.getSettings().setOnscreenKeyboard(control.isChecked());
    KeyboardFlags.setEnabledFirst(game.getSettings().isOnscreenKeyboard());
  }

}
