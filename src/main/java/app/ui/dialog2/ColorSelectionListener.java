/*
 * Handles a grid selection in the colour picker panel. The selected value is written to the hex
 * field and reported to the panel's listener when one is set.
 */
package app.ui.dialog2;

import app.color.ArgbColors;

public class ColorSelectionListener implements CellGrid.SelectionListener {

    public final ColorPicker.ColorPickerPanel panel;

    public ColorSelectionListener(ColorPicker.ColorPickerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onCellSelected(int index) {
        // Alpha is masked off before formatting, as in setColor.
        panel.hexField.setText(ArgbColors.formatHex(index & 0x00ffffff, false, false));
        if(panel.listener != null) {
            panel.listener.onColorChanged(index);
        }
        return;
    }
}
