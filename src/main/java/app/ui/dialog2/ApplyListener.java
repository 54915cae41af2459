/*
 * Reacts to a selection in the offset dialog's item group. When the Apply item is chosen, it
 * parses both text fields as integers, lays the fields out again, refreshes the dialog and passes
 * the pair to the view's bound apply listener. Input that does not parse counts as zero and does
 * not stop the apply.
 */
package app.ui.dialog2;

import app.logging.Logs;
import app.ui.control.RadioGroup;

public class ApplyListener implements RadioGroup.OnSelectionListener {
    public final OffsetDialog.OffsetView view;

    public ApplyListener(OffsetDialog.OffsetView offsetView) {
        this.view = offsetView;
    }

    @Override // app.ui.control.RadioGroup.OnSelectionListener
    public void onItemSelected(int selectedIndex) {
        // Only index 0, the single Apply item, starts the apply path; any other index returns at
        // once.
        if (selectedIndex != 0) {
            return;
        }
        // Stays 0 when parsing fails, so empty text or "abc" gives 0 plus a debug log entry.
        int xOffset = 0;
        try {
            xOffset = Integer.parseInt(OffsetDialog.OffsetView.getXOffsetField(this.view).getTextValue());
        } catch (Exception e) {
            Logs.debug("Error parsing x-offset.", e);
        }
        int yOffset = 0;
        try {
            yOffset = Integer.parseInt(OffsetDialog.OffsetView.getYOffsetField(this.view).getTextValue());
        } catch (Exception e2) {
            Logs.debug("Error parsing y-offset.", e2);
        }
        OffsetDialog.OffsetView.getXOffsetField(this.view).requestLayoutOf();
        OffsetDialog.OffsetView.getYOffsetField(this.view).requestLayoutOf();
        OffsetDialog.OffsetView.getDialog(this.view).refresh();
        // Needs bind to have run on the view first; the OffsetDialog constructor does this with an
        // OffsetRelay.
        OffsetDialog.OffsetView.getApplyListener(this.view).onOffset(xOffset, yOffset);
    }

    @Override // app.ui.control.RadioGroup.OnSelectionListener
    public void onClick() {
    }
}
