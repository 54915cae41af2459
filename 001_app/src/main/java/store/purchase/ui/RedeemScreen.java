package store.purchase.ui;

import app.game.context.GameContext;
import app.render.task.Action;
import app.ui.menu2.TextEditor;
import store.app.action.PendingAction;
import store.inventory.Inventory;

/**
 * The promo code view's parts that the redeem reads (RedeemClickListener, RedeemAction,
 * RedeemTask): the code field and the session the redeem runs through. The session's guard runs a
 * redeem only for a signed-in account; the code goes to the shop's cashier, whose billing store asks
 * the server for the code's product.
 */
public class RedeemScreen {

    public static class RedeemView {
        public final Session session;
        public final TextEditor codeField;

        public RedeemView(GameContext context, TextEditor codeField) {
            this.session = new Session(context);
            this.codeField = codeField;
        }

        public static Session getSession(RedeemView view) {
            return view.session;
        }

        public static TextEditor getCodeField(RedeemView view) {
            return view.codeField;
        }
    }

    public static class Session {
        public final GameContext context;

        public Session(GameContext context) {
            this.context = context;
        }

        public Guard getGuard() {
            return new Guard(this);
        }

        public Api getApi() {
            return new Api(this);
        }

        public Player getPlayer() {
            return new Player(this);
        }
    }

    /** Runs an action only while the account is signed in; otherwise it is dropped. */
    public static class Guard {
        public final Session session;

        public Guard(Session session) {
            this.session = session;
        }

        public void run(PendingAction action) {
            if (session.context.getNetwork().getBaseManager().isLoggedIn()) {
                action.onDone();
            }
        }
    }

    public static class Api {
        public final Session session;

        public Api(Session session) {
            this.session = session;
        }

        public PromoService getPromoService() {
            return new PromoService(session);
        }
    }

    /** Redeems a code through the player's inventory (the shop's cashier); the server's answer decides. */
    public static class PromoService {
        public final Session session;

        public PromoService(Session session) {
            this.session = session;
        }

        public void redeem(Action callback, String code) {
            session.getPlayer().getInventory().giftItem(callback, code);
        }
    }

    public static class Player {
        public final Session session;

        public Player(Session session) {
            this.session = session;
        }

        public Inventory getInventory() {
            return session.context.getShopPresenter().getCashier();
        }
    }
}
