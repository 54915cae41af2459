/*
 * Toggle listener that writes the button's checked state into the second KeyboardFlags flag on
 * each click; onElect reads the same flag to set the button's initial state.
 */
package app.ui.dialog2;

import app.input.Keyboard.KeyboardFlags;
import app.ui.menu2.ToggleButton2;

public class SystemKeyboardToggle extends ToggleButton2.CheckedAdapter
{
    public final KeyboardOptionsListener owner;
    public final ToggleButton2 keyboardButton;
    
    public SystemKeyboardToggle(KeyboardOptionsListener listener, ToggleButton2 button)
    {
        owner=listener;
        keyboardButton=button;
    }
    
    @Override
    public void onClick()
    {
        KeyboardFlags.setEnabledSecond(keyboardButton.isChecked());
    }
}
