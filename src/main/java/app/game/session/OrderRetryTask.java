/*
 * Delayed resend of an order batch. When ready, it reads the game store, order serializer, match
 * id and user through the task's WorldManager, then sends the task's orders and persistence flag
 * again as a void request. OrderSendTask passes itself as the callback, so a further failure
 * returns to its counting onError.
 */
package app.game.session;

import app.render.task.Action;
import app.render.task.DelayedWorker;
import app.game.model.GameAddress;
import app.loader2.Serializer;
import app.account.status.User;
import app.net.session.response.RequestSender;

public class OrderRetryTask extends DelayedWorker {
    public final OrderSendTask task;
    public final Action callback;

    public OrderRetryTask(OrderSendTask task, long delay, Action callback) {
        super(delay);

        this.task = task;
        this.callback = callback;
    }

    @Override
    public void onReady() {
        final RequestSender session = this.task.manager.getSession().getWorldContext().getGameStore();
        final Action callback = this.callback;
        final Serializer<Object> serializer = WorldManager.getOrderSerializer(this.task.manager);
        final GameAddress matchId = this.task.manager.getSession().getMatch().id();
        final User user = this.task.manager.getSession().getUserId();
        final Object orders = this.task.orders;
        final boolean persistent = this.task.persistent;

        session.sendVoidRequest(callback, serializer, matchId, user, orders, persistent);
    }
}
