/*
 * Any change of the slider value, whatever the number, runs the product panel's action listener;
 * the value itself is never read.
 */
package store.purchase.ui;

import app.ui.dialog2.ValueSlider;
import store.purchase.ui.ProductDialog.ProductPanel;

public class ConfirmListener implements ValueSlider.ValueSliderListener {
    public final ProductPanel controller;

    public ConfirmListener(ProductPanel parent) {
        this.controller = parent;
    }

    public void onValueChanged(int value) {
        ProductPanel.getActionListener(controller).execute();
    }
}
