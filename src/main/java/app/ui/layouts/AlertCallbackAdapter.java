/*
 * Routes a RadioGroup's selection and click events to an Alerts.AlertListener, which may be null.
 * A selection closes the group before onConfirm receives the index. A click calls onCancel without
 * closing the group.
 */
package app.ui.layouts;

import app.ui.control.RadioGroup;

public final class AlertCallbackAdapter implements RadioGroup.OnSelectionListener {
    public final RadioGroup owner;
    public final Alerts.AlertListener listener;

    public AlertCallbackAdapter(RadioGroup owner, Alerts.AlertListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onItemSelected(int index) {
        owner.close();
        if (listener != null)
            listener.onConfirm(index);
    }

    @Override
    public void onClick() {
        if (listener != null)
            listener.onCancel();
    }
}
