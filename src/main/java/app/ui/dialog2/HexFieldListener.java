/*
 * Keeps the colour picker panel in step with its hex text field. Each typed character or key event
 * reparses the text into the grid and the swatch. Only a released Enter key reports the colour to
 * the panel's listener.
 */
package app.ui.dialog2;

import app.color.ArgbColors;
import app.hotkey.actions.KeyCode;
import app.hotkey.actions.Modifiers;
import app.ui.menu2.TextEditor;

public class HexFieldListener implements TextEditor.EditListener {

    public final ColorPicker.ColorPickerPanel panel;

    public HexFieldListener(ColorPicker.ColorPickerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onCharTyped(Modifiers modifiers, char chr) {
        commitHexValue();
        return;
    }

    public final void commitHexValue() {
        String text = panel.hexField.getTextValue();
        if(text != null) {
            // Text that fails to parse, such as a half-typed value, throws and is ignored, so the
            // grid and swatch stay unchanged.
            try {
                int columns = ArgbColors.parseArgb(text);
                // Forces the alpha byte to ff, so a parsed 0x00336699 becomes 0xff336699 and the
                // colour is always opaque.
                columns = columns | 0xff000000;
                panel.palette.setColumns(columns);
                panel.colorModel.setColor(columns);
            } catch (Exception err) {
                // ignore
            }
        }
    }

    @Override
    public void onKeyPressed(Modifiers modifiers, KeyCode kc, boolean keyDown) {
        commitHexValue();
        // Acts on the release, not the press. The colour sent is read back from the grid, which
        // commitHexValue has just set.
        if(!keyDown) {
            switch(kc) {
                default:
                    break;
                case ENTER:
                    if(panel.listener != null) {
                        panel.listener.onColorChanged(panel.palette.getColumns());
                    }
                    break;
            }
        }
    }

    @Override
    public void onTouch(boolean touched, boolean focusVisible) {
        return;
    }

    @Override
    public void onCancel() {
        return;
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        return;
    }
}
