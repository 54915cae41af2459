package app.clan.ui;

import app.account.status.Account;
import app.clock.sync.DateFormatter;
import app.ui.container.Widget;
import app.layout.wrap.GuiGroup.ChildOrder;

/**
 * Orders {@link MandatesPresenter} widgets: favorites first, then by secondary handle.
 */
public class ItemComparator implements ChildOrder {
    public final ProfilePage.EditorState context;

    public ItemComparator(final ProfilePage.EditorState context) {
        this.context = context;
    }

    /**
     * Non-MandatesPresenter widgets sort after mandate widgets; when both widgets are of another
     * kind the result is SAME.
     */
    public OrderResult compareOrder(final Widget left, final Widget right) {
        if (!(left instanceof MandatesPresenter)) {
            return (right instanceof MandatesPresenter) ? OrderResult.B_BEFORE_A : OrderResult.EQUAL;
        }

        if (!(right instanceof MandatesPresenter)) {
            return OrderResult.A_BEFORE_B;
        }

        final Account object1 = ((MandatesPresenter) left).getMandate();
        final Account object2 = ((MandatesPresenter) right).getMandate();

        // Favorite status is checked on the scheduler and is given a null id when a widget has no
        // mandate.
        final boolean leftFavorite = ProfilePage.EditorState.getSession(context).getServices().getScheduler().isFavorite(object1 == null ? null : object1.id());
        final boolean rightFavorite = ProfilePage.EditorState.getSession(context).getServices().getScheduler().isFavorite(object2 == null ? null : object2.id());

        // Favorites come first, whatever their handles are.
        if (leftFavorite != rightFavorite) {
            return leftFavorite ? OrderResult.A_BEFORE_B : OrderResult.B_BEFORE_A;
        }

        // entries without a mandate go last
        if (object1 == null) {
            return object2 == null ? OrderResult.EQUAL : OrderResult.B_BEFORE_A;
        } else if (object2 == null) {
            return OrderResult.A_BEFORE_B;
        }

        final DateFormatter date1 = object1.getSecondaryHandle();
        final DateFormatter date2 = object2.getSecondaryHandle();

        // entries without a secondary handle go last
        if (date1 == null) {
            return date2 == null ? OrderResult.EQUAL : OrderResult.B_BEFORE_A;
        } else if (date2 == null) {
            return OrderResult.A_BEFORE_B;
        }

        // The earlier handle comes first; equal handles keep their order.
        if (date1.isAfter(date2)) {
            return OrderResult.B_BEFORE_A;
        } else if (date1.isBefore(date2)) {
            return OrderResult.A_BEFORE_B;
        } else {
            return OrderResult.EQUAL;
        }
    }
}
