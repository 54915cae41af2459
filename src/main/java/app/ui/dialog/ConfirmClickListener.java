package app.ui.dialog;

import app.ui.menu2.Button;

/**
 * Party button handler of the fertility festival dialog; it only reports the confirmation.
 */
public class ConfirmClickListener extends Button.ClickAdapter {
    public final FertilityFestivalDialog dialog;
    public final FertilityFestivalDialog.FertilityCallback callback;

    public ConfirmClickListener(final FertilityFestivalDialog dialog, final FertilityFestivalDialog.FertilityCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick() {
        this.callback.onConfirm();
    }
}
