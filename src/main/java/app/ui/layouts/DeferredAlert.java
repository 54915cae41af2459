/*
 * Holds the arguments of an alert requested before input was ready. Alerts.showAlertOrQueue
 * enqueues it as a DelayedWorker.
 */
package app.ui.layouts;

import app.render.task.DelayedWorker;
import app.ui.state.MessageType;

public final class DeferredAlert extends DelayedWorker {
    public final boolean cancelable;
    public final MessageType type;
    public final CharSequence message;
    public final String title;
    public final Alerts.AlertListener listener;
    public final CharSequence[] buttons;

    public DeferredAlert(boolean cancelable, MessageType type, CharSequence message, String title,
                         Alerts.AlertListener listener, CharSequence[] buttons) {
        this.cancelable = cancelable;
        this.type = type;
        this.message = message;
        this.title = title;
        this.listener = listener;
        this.buttons = buttons;
    }

    @Override
    public void onReady() {
        // showAlert builds the panel directly without checking readiness again, so this never
        // queues a second time. The returned panel is dropped, but the listener still receives the
        // alert's callbacks.
        Alerts.showAlert(cancelable, type, message, title, listener, buttons);
    }
}
