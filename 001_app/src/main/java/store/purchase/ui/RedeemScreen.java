package store.purchase.ui;

import app.game.context.GameContext;
import app.render.task.Action;
import app.ui.menu2.TextEditor;
import store.app.action.PendingAction;
import store.inventory.Inventory;

/**
 * The promo code view's parts that the redeem reads (RedeemClickListener, RedeemAction,
 * RedeemTask): the code field and the session the redeem runs through. The session's guard runs a
 * redeem only for a signed-in account. No call in the tree redeems a code at the server, so the
 * promo service refuses every code.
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
            return new Api();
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
        public PromoService getPromoService() {
            return new PromoService();
        }
    }

    /** Refuses every code: nothing in the tree sends a redeem to the server. */
    public static class PromoService {
        public void redeem(Action callback, String code) {
            callback.onError(new IllegalStateException("Promo codes are not redeemed here."));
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
