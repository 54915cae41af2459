package store.purchase.ui;

import app.game.context.GameContext;
import app.login.LoginService;
import app.render.task.Action;
import app.ui.layouts.Dialogs;
import app.ui.menu2.TextEditor;
import store.app.action.PendingAction;
import store.inventory.Inventory;

/**
 * The promo code view's parts that the redeem reads (RedeemClickListener, RedeemAction,
 * RedeemTask): the code field and the session the redeem runs through. The session's guard runs a
 * redeem for a signed-in account, signing a signed-out user in first; the code goes to the shop's cashier, whose billing store asks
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

    /**
     * Runs an action for a signed-in account. Signed out, the login comes first, as the shop's
     * purchases wait on one (the Login button's sign-in: the stored account, or the login dialog),
     * and the action runs once it has signed the user in.
     */
    public static class Guard {
        public final Session session;

        public Guard(Session session) {
            this.session = session;
        }

        public void run(final PendingAction action) {
            if (session.context.getNetwork().getBaseManager().isLoggedIn()) {
                action.onDone();
                return;
            }
            LoginService.autoLogin(new Action.ThreadSafeAction() {
                @Override
                public void handleDone() {
                    if (session.context.getNetwork().getBaseManager().isLoggedIn()) {
                        action.onDone();
                    }
                }

                @Override
                public void handleError(Exception e) {
                    Dialogs.showError(e);
                }
            }, session.context, true);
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
