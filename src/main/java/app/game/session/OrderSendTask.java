/*
 * Callback for an order send that retries on failure. Success passes straight to the delegate.
 * Each error increments the attempt count shared by every retry of one sendOrders call, under that
 * call's lock. Attempts 1 to 3 schedule an OrderRetryTask, and the fourth error goes to the
 * delegate.
 */
package app.game.session;

import app.render.task.Action;
import app.logging.Logs;
import app.nav.AppContext;

public class OrderSendTask extends Action {
    public final Object orders;
    public final boolean persistent;

    public final WorldManager manager;
    public final Action delegate;
    public final Object lock;
    public final int[] attempts;

    public OrderSendTask(WorldManager manager, Action delegate, Object lock, int[] attempts, Object orders, boolean persistent) {
        this.manager = manager;
        this.delegate = delegate;
        this.lock = lock;
        this.attempts = attempts;
        this.orders = orders;
        this.persistent = persistent;
    }

    @Override
    public void onDone() {
        this.delegate.onDone();
    }

    @Override
    public void onError(Exception error) {
        int attempt;

        synchronized (this.lock) {
            this.attempts[0]++;
            attempt = this.attempts[0];
        }

        if (attempt <= 3) {
            Logs.warn("Error sending orders (we re-try).", error);

            // Attempts 1 and 2 wait 1000 ms before the resend; attempt 3 waits 1000 + 7500 = 8500
            // ms.
            final int delay = attempt <= 2 ? 0 : 7500;

            AppContext.timer().schedule(new OrderRetryTask(this, 1000 + (long)delay, this));
        }
        else {
            this.delegate.onError(error);
        }
    }
}
