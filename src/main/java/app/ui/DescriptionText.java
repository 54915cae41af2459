/*
 * SettingsMenu whose text is set once from the constructor's sequence.
 */
package app.ui;

import app.game.menu.SettingsMenu;

public class DescriptionText extends SettingsMenu
{
   public DescriptionText(CharSequence sequence)
   {
      setText(sequence);
   }
}
