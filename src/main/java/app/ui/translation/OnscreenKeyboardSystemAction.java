/*
 * Toggle listener for the system keyboard option. Each click stores the control's checked state in
 * the game settings as the system keyboard value, then sets the second keyboard flag from the
 * value read back from settings.
 */
package app.ui.translation;

import app.game.context.GameContext;
import app.input.Keyboard.KeyboardFlags;
import app.ui.menu2.ToggleButton2;

public class OnscreenKeyboardSystemAction extends ToggleButton2.CheckedAdapter {

  public final TranslationOptions.OptionsContent parent;
  public final GameContext game;
  public final ToggleButton2 control;

  public OnscreenKeyboardSystemAction(TranslationOptions.OptionsContent parent, GameContext game, ToggleButton2 control) {
    this.parent = parent;
    this.game = game;
    this.control = control;
  }

  @Override
  public void onClick() {
    game.getSettings().setSystemKeyboard(control.isChecked());
    KeyboardFlags.setEnabledSecond(game.getSettings().isSystemKeyboard());
  }

}
