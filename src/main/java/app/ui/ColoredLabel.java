/*
 * OptionsMenu label whose constructors all funnel into the three-argument one, defaulting to null
 * text, colour 0xffd0d0d0 and no highlight.
 */
package app.ui;

import app.audio.SoundBank;
import app.game.menu.OptionsMenu;
import font.bitmap.Justification;

public class ColoredLabel extends OptionsMenu
{

   public ColoredLabel()
   {
      this(null, 0xffd0d0d0, false);
   }

   public ColoredLabel(boolean highlight)
   {
      this(null, 0xffd0d0d0, highlight);
   }

   public ColoredLabel(int color)
   {
      this(null, color, false);
   }

   public ColoredLabel(int color, boolean highlight)
   {
      this(null, color, highlight);
   }

   public ColoredLabel(CharSequence string)
   {
      this(string, 0xffd0d0d0, false);
   }

   public ColoredLabel(CharSequence string, boolean highlight)
   {
      this(string, 0xffd0d0d0, highlight);
   }

   public ColoredLabel(CharSequence string, int color)
   {
      this(string, color, false);
   }

   /**
    * The colour goes to setLength, and highlight picks SoundBank's button font instead of its
    * plain font as the argument to setColor; setColor casts the controller to OptionsMenuPopup, so
    * construction relies on it being one.
    */
   public ColoredLabel(CharSequence string, int color, boolean highlight)
   {
      setText(string);
      setLength(color);
      setColor(highlight ? SoundBank.getButtonFont() : SoundBank.getFont());
   }

   /**
    * Sets how the text is justified in its line (the label look is the form's OptionsMenuPopup).
    */
   public void setColor(Justification justification)
   {
      ((OptionsMenu.OptionsMenuPopup) getController()).look.setJustification(justification);
   }
}
