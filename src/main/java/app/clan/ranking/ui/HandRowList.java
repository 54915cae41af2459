/*
 * Keeps the ranking list: one HandRow per account, sorted by expected rank. HandRowList forwards
 * updates, removals and lookups to its presenter, while a TileSet records which account ids have
 * been added, so contains can answer without scanning the rows. HandRowListView finds or creates
 * the row for an account, puts removed rows in a pool for reuse and re-sorts the list after each
 * update. Row selections pass from RowRemovalListener to the view's listener, and then through
 * RatingListenerAdapter to the wrapper's callback.
 */
package app.clan.ranking.ui;

import app.account.status.Account;
import app.account.status.User;
import app.cache.TileSet;
import app.chat.roster.UserManager;
import app.crypto.identity.Permissions;
import app.id.Box;
import app.layout.wrap.GuiGroup;
import app.layout.wrap.WeightedLinearLayout;
import app.rating.model.Snapshot;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.FormBase;
import app.ui.widget.wrapper.ForwardingView;
import java.util.ArrayList;
import java.util.List;

public class HandRowList extends ForwardingView {

    /**
     * Receives the selected entries that RatingListenerAdapter forwards; it may stay null, and
     * then selections are dropped.
     */
    public HandRowListCallback callback;
    /**
     * Ids of accounts added through update and not yet removed; contains reads only this set.
     */
    public TileSet<User> cache = new TileSet<User>(64);

    public HandRowList(HandRowListPresenter presenter) {
        super(presenter);
        // The adapter forwards the presenter's selections to callback and checks it for null on
        // each call.
        presenter.subscribe(new RatingListenerAdapter(this));
    }

    public static HandRowListCallback getCallback(HandRowList list) {
        return list.callback;
    }

    @Override
    public HandRowListPresenter getHost() {
        return (HandRowListPresenter) super.getHost();
    }

    public HandRowList setCallback(HandRowListCallback callback) {
        this.callback = callback;
        return this;
    }

    public int size() {
        return getHost().size();
    }

    /**
     * The index follows the presenter's order, which HandRowListView re-sorts by expected rank
     * after every update.
     */
    public User getRating(int index) {
        return getHost().getRating(index);
    }

    /**
     * The presenter updates or creates the row, then the account id is recorded so contains
     * reports it; account must be non-null because its id is read.
     */
    public void update(Account account, Permissions permissions, Account score, Snapshot rating, double expectedRank, double winProbability) {
        getHost().update(account, permissions, score, rating, expectedRank, winProbability);
        cache.add(account.id());
    }

    /**
     * Removes from both the presenter and the id set, so contains stays in line with the rows
     * shown.
     */
    public void remove(User device) {
        getHost().remove(device);
        cache.remove(device);
    }

    public boolean contains(User device) {
        return cache.contains(device);
    }

    public void attachView(UserManager view) {
        getHost().attachView(view);
    }

    // The name the live ELO table attaches the account feed by.
    public void attach(UserManager view) {
        attachView(view);
    }

    /**
     * Contract for the list's view; typeKey is the key used to create it.
     */
    public static abstract class HandRowListPresenter extends ForwardingView.Base {

        public static final FormBase.Options.OptionType typeKey = new RatingTypeFactory();

        public HandRowListPresenter(FormBase.FormContext context) {
            super(context);
        }

        public abstract User getRating(int index);

        public abstract int size();

        public abstract void subscribe(HandRowListListener listener);

        public abstract void update(Account account, Permissions permissions, Account score, Snapshot rating, double expectedRank, double winProbability);

        public abstract void remove(User device);

        public abstract void attachView(UserManager view);

        public interface HandRowListListener {
            void onRatingSelected(User entry);
        }
    }

    public static abstract class HandRowListFactory implements FormBase.Provider {

        @Override
        public final FormBase.Options.OptionType getType() {
            return HandRowListPresenter.typeKey;
        }
    }

    public interface HandRowListCallback {
        void onRatingSelected(User entry);
    }

    public static class HandRowListView extends HandRowListPresenter {

        /**
         * One comparator shared by all list views and applied after every update.
         */
        public static final GuiGroup.ChildOrder comparator = new HandRowComparator();

        public WeightedLinearLayout list;
        /**
         * Rows taken off the list and kept for reuse; each keeps the callback and user manager it
         * was given when created.
         */
        public List<HandRow> rowPool;
        /**
         * Receives the selections that each row's RowRemovalListener forwards.
         */
        public HandRowListListener listener;
        /**
         * The last user manager passed to attachView; it is given to each row created after that
         * call.
         */
        public UserManager view;

        public HandRowListView(FormBase.FormContext context) {
            super(context);
            rowPool = new ArrayList<HandRow>(32);
            list = LayoutFactory.createVerticalGroup(64);
        }

        public static HandRowListListener getListener(HandRowListView view) {
            return view.listener;
        }

        @Override
        public Widget getDelegate() {
            return list;
        }

        @Override
        public void subscribe(HandRowListListener listener) {
            this.listener = listener;
        }

        @Override
        public void update(Account account, Permissions permissions, Account score, Snapshot rating, double expectedRank, double winProbability) {
            HandRow view = null;
            // Linear search for a row whose rating equals the account id, so an account that
            // already has a row gets no second one.
            for (int i = 0; i < ((GuiGroup) list).getChildCount(); i++) {
                HandRow chartCell = (HandRow) ((GuiGroup) list).getChildAt(i);
                if (((Box) chartCell.getRating()).equals(account.id())) {
                    view = chartCell;
                    break;
                }
            }
            // With no existing row, the most recently pooled row is reused (taken from the end, so
            // no elements shift); if the pool is empty, a new row is built.
            if (view == null) {
                if (rowPool.size() > 0)
                    view = rowPool.remove(rowPool.size() - 1);
                else {
                    // Only new rows are wired here; a pooled row already has the callback and user
                    // manager it got when it was created.
                    view = new HandRow((HandRow.HandRowPresenter) get(HandRow.HandRowPresenter.typeKey));
                    view.attachView(this.view);
                    view.setCallback(new RowRemovalListener(this));
                }
                // The row is appended before update fills it; the sort below decides its final
                // position.
                list.appendChild(view);
            }
            // Update must come before the sort because the comparator reads the rank that update
            // stores; the whole list is re-sorted on every call.
            view.update(account, permissions, score, rating, expectedRank, winProbability);
            ((GuiGroup) list).sort(comparator);
        }

        @Override
        public void remove(User device) {
            for (int i = 0; i < ((GuiGroup) list).getChildCount(); i++) {
                HandRow child = (HandRow) ((GuiGroup) list).getChildAt(i);
                // Only the first matching row is removed; if nothing matches, both the list and
                // the pool stay unchanged.
                if (((Box) child.getRating()).equals(device)) {
                    // The row goes into the pool before it leaves the list, so a later update can
                    // reuse it for any account.
                    rowPool.add(child);
                    list.removeChildAt(i);
                    break;
                }
            }
        }

        @Override
        public void attachView(UserManager view) {
            // Stored so rows created later get the same user manager; the loop passes it to the
            // rows already in the list.
            this.view = view;
            for (int i = 0; i < ((GuiGroup) list).getChildCount(); i++) {
                HandRow row = (HandRow) ((GuiGroup) list).getChildAt(i);
                row.attachView(view);
            }
        }

        @Override
        public int size() {
            return ((GuiGroup) list).getChildCount();
        }

        @Override
        public User getRating(int index) {
            HandRow child = (HandRow) ((GuiGroup) list).getChildAt(index);
            return child.getRating();
        }
    }
}
