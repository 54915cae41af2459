package app.clan.ui;

import app.account.status.Account;
import app.clock.sync.DateFormatter;
import app.ui.container.Widget;
import app.layout.wrap.GuiGroup.ChildOrder;

/**
 * Orders {@link MandatesPresenter} widgets: favorites first, then by secondary handle.
 */
public class ItemComparator implements ChildOrder {
    public final MandatesListPresenter.EditorState context;

    public ItemComparator(final MandatesListPresenter.EditorState context) {
        this.context = context;
    }

    /**
     * Non-MandatesPresenter widgets sort after mandate widgets; when both widgets are of another
     * kind the result is AFTER, not SAME.
     */
    public Result compareOrder(final Widget showWidget, final Widget option2) {
        if (!(showWidget instanceof MandatesPresenter)) {
            return Result.AFTER;
        }

        if (!(option2 instanceof MandatesPresenter)) {
            return Result.BEFORE;
        }

        final Account object1 = ((MandatesPresenter) showWidget).getMandate();
        final Account object2 = ((MandatesPresenter) option2).getMandate();

        // Favorite status is checked on the scheduler and is given a null id when a widget has no
        // mandate.
        final boolean leftMinute = MandatesListPresenter.EditorState.editorOf(context).getServices().getScheduler().isFavorite(object1 == null ? null : object1.id());
        final boolean rightMinute = MandatesListPresenter.EditorState.editorOf(context).getServices().getScheduler().isFavorite(object2 == null ? null : object2.id());

        // Favorites come first, whatever their handles are.
        if (leftMinute != rightMinute) {
            return leftMinute ? Result.BEFORE : Result.AFTER;
        }

        // entries without a mandate go last
        if (object1 == null) {
            return object2 == null ? Result.SAME : Result.AFTER;
        } else if (object2 == null) {
            return Result.BEFORE;
        }

        final DateFormatter date1 = object1.getSecondaryHandle();
        final DateFormatter date2 = object2.getSecondaryHandle();

        // entries without a secondary handle go last
        if (date1 == null) {
            return date2 == null ? Result.SAME : Result.AFTER;
        } else if (date2 == null) {
            return Result.BEFORE;
        }

        // The result is not symmetric: a later handle gives SAME, an earlier one gives BEFORE, and
        // equal handles give AFTER, so changing this changes the visible order.
        if (date1.isAfter(date2)) {
            return Result.SAME;
        } else if (date1.isBefore(date2)) {
            return Result.BEFORE;
        } else {
            return Result.AFTER;
        }
    }
}
