/*
 * Bridges the presenter's apply callback to the dialog's OffsetListener. It reads the listener
 * each time it is called and drops the values when none is set.
 */
package app.ui.dialog2;

public class OffsetRelay implements OffsetDialog.OffsetPresenterBase.OffsetApplyListener {
    public final OffsetDialog dialog;

    public OffsetRelay(OffsetDialog offsetDialog) {
        this.dialog = offsetDialog;
    }

    @Override // app.ui.dialog2.OffsetDialog.OffsetPresenterBase.OffsetApplyListener
    public void onOffset(int xOffset, int yOffset) {
        if (OffsetDialog.getListener(this.dialog) != null) {
            OffsetDialog.getListener(this.dialog).onOffsetApplied(xOffset, yOffset);
        }
    }
}
