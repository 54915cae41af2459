/*
 * Handles the dimension dialog's radio group: on item 0 it parses both text fields as integers,
 * clears their focus, refreshes the dialog and passes the numbers to the panel's callback.
 */
package app.ui.dialog2;

import app.logging.Logs;
import app.ui.control.RadioGroup;

/**
 * Listens for the apply button of the dimension dialog.
 */
public class DimensionApplyListener implements RadioGroup.OnSelectionListener {
    public final DimensionPanel.DimensionPanelImpl panel;

    public DimensionApplyListener(DimensionPanel.DimensionPanelImpl panel) {
        this.panel = panel;
    }

    @Override
    public void onItemSelected(int item) {
        // Item 0 is the only item DimensionPanelImpl adds; any other index does nothing.
        if (item == 0) {
            int width = 0;
            int height = 0;

            // A field that does not parse, for example "12px" or an empty one, is logged and
            // leaves its value at 0; the other field is still parsed and the callback still runs.
            try {
                width = Integer.parseInt(
                        DimensionPanel.DimensionPanelImpl.getWidthField(panel).getTextValue());
            } catch (Exception e) {
                Logs.debug("Error parsing width.", e);
            }

            try {
                height = Integer.parseInt(
                        DimensionPanel.DimensionPanelImpl.getHeightField(panel).getTextValue());
            } catch (Exception e) {
                Logs.debug("Error parsing height.", e);
            }

            DimensionPanel.DimensionPanelImpl.getWidthField(panel).clearFocus();
            DimensionPanel.DimensionPanelImpl.getHeightField(panel).clearFocus();
            DimensionPanel.DimensionPanelImpl.getDimensionDialog(panel).refresh();

            // DimensionPanel's constructor sets this callback to a DimensionForwarder, which
            // passes the numbers to the panel's listener.
            DimensionPanel.DimensionPanelImpl.getDimensionListener(panel).onChanged(width, height);
        }
    }

    @Override
    public void onClick() {
    }
}
