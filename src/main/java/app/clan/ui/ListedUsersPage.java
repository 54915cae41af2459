package app.clan.ui;

import app.account.status.Account;
import app.account.status.User;
import app.chat.roster.UserManager;
import app.crypto.identity.Permissions;
import app.id.Pair;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Component;
import app.ui.control.CheckBox;
import app.ui.layout.split.KineticScroller;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Page listing users with their memberships under a title, in the form of the team list; shown
 * on the cached panel like ClanPanel2. Opening an entry, the entry's action button and the Close
 * button reach the page's callback as onAdd, onRemove and onClick.
 */
public class ListedUsersPage extends ForwardingDrawer {

    /**
     * Told about the page's events; onAdd opens the user, onRemove picks the user with the action
     * button, onClick is the Close button.
     */
    public interface ListedUsersCallback {
        void onClick();

        void onRemove(User user);

        void onAdd(User user);
    }

    /**
     * Outer listener of a page, told which page the event came from.
     */
    public interface ListedUsersPageListener {
        void onClick(ListedUsersPage page);

        void onRemove(User user, ListedUsersPage page);
    }

    public ListedUsersCallback callback;
    public UserList.Listener listener = new CallbackRelay(this);

    public ListedUsersPage() {
        this((UserList) Forms.DEFAULT_CONTEXT.create(UserList.TYPE));
    }

    /**
     * The list reports its events through a ForwardingListener, which passes them to this page's
     * listener.
     */
    public ListedUsersPage(UserList list) {
        super(list);
        list.setListener(new ForwardingListener(this));
    }

    public static UserList.Listener getListener(ListedUsersPage page) {
        return page.listener;
    }

    public static ListedUsersCallback getCallback(ListedUsersPage page) {
        return page.callback;
    }

    public ListedUsersPage setCallback(ListedUsersCallback callback) {
        this.callback = callback;
        return this;
    }

    public UserList getList() {
        return (UserList) super.getWrapper();
    }

    public void setTitle(CharSequence title) {
        getList().setTitle(title);
    }

    public void setClanService(UserManager service) {
        getList().setClanService(service);
    }

    public void showUsers(boolean isAdmin, Pair<Account, Permissions>[] users, CharSequence name, CharSequence description) {
        getList().showUsers(isAdmin, users, name, description);
    }

    public void refresh() {
        getList().refresh();
    }

    /**
     * Passes the list's events to the page's callback, while one is set.
     */
    public static class CallbackRelay implements UserList.Listener {
        public final ListedUsersPage page;

        public CallbackRelay(ListedUsersPage page) {
            this.page = page;
        }

        @Override
        public void close() {
            if (getCallback(page) != null) getCallback(page).onClick();
        }

        @Override
        public void openUser(User item) {
            if (getCallback(page) != null) getCallback(page).onAdd(item);
        }

        @Override
        public void selectUser(User item) {
            if (getCallback(page) != null) getCallback(page).onRemove(item);
        }
    }

    /**
     * The view of the page.
     */
    public abstract static class UserList extends ForwardingDrawer.Base {
        public static final OptionType TYPE = new UserListType();

        public UserList(FormContext context) {
            super(context);
        }

        public interface Listener {
            void close();

            void openUser(User item);

            void selectUser(User item);
        }

        public abstract void setListener(Listener listener);

        public abstract void setTitle(CharSequence title);

        public abstract void setClanService(UserManager service);

        public abstract void showUsers(boolean isAdmin, Pair<Account, Permissions>[] users, CharSequence name, CharSequence description);

        public abstract void refresh();
    }

    /**
     * A frame titled with the title, holding the description, the team list of the users (entry
     * opened: openUser; the entry's action button labelled with name: selectUser) and a Close
     * button (close).
     */
    public static class UserListView extends UserList {
        public WeightedLinearLayout layout = LayoutFactory.createVerticalGroup(8);
        public CheckBox frame = new CheckBox(getContext().createStateMachine());
        public LabelText description = new LabelText(getContext().createAnimationPlayer(), "");
        public TeamListPresenter users = new TeamListPresenter((TeamListPresenter.TeamListComponent) obtain(TeamListPresenter.TeamListComponent.typeKey));
        public Listener listener;
        public boolean isAdmin;
        public Pair<Account, Permissions>[] entries;
        public CharSequence name;
        public CharSequence text;

        public UserListView(FormContext context) {
            super(context);
            users.setItemListener(new UserListRelay(this));
            Button close = new Button(getContext().createClipper(), PhoneNumberFacade.normalize("Close[i18n]: Close"));
            close.setListener(new CloseAction(this));
            layout.appendChild(LayoutFactory.withSmallBorder(LayoutFactory.leftMiddle(description)));
            layout.addExpanded(new KineticScroller(users));
            layout.appendChild(LayoutFactory.rightMiddle(LayoutFactory.withFixedWidth(close, 120)));
            frame.setContent(LayoutFactory.withFixedSize(layout, 440, 380));
        }

        public static Listener getListener(UserListView view) {
            return view.listener;
        }

        @Override
        public void setListener(Listener listener) {
            this.listener = listener;
        }

        @Override
        public void setTitle(CharSequence title) {
            frame.setLabel(title);
        }

        @Override
        public void setClanService(UserManager service) {
            users.setMode(service);
        }

        /**
         * The users go to the team list with name as the action button's label, for an admin only
         * (without it no action buttons are built); the description shows above the list.
         */
        @Override
        public void showUsers(boolean isAdmin, Pair<Account, Permissions>[] users, CharSequence name, CharSequence description) {
            this.isAdmin = isAdmin;
            this.entries = users;
            this.name = name;
            this.text = description;
            this.description.setText(description);
            this.users.updateTeams(false, users, isAdmin ? name : null);
        }

        /**
         * Rebuilds the list from the users last shown.
         */
        @Override
        public void refresh() {
            showUsers(isAdmin, entries, name, text);
        }

        @Override
        public void paint(Component target, int left, int top) {
            target.attach(frame);
        }
    }

    /**
     * The team list's events: an opened entry is openUser, the action button is selectUser.
     */
    public static class UserListRelay implements TeamListPresenter.ItemListener {
        public final UserListView view;

        public UserListRelay(UserListView view) {
            this.view = view;
        }

        @Override
        public void onItemAdded(User entry) {
            if (UserListView.getListener(view) != null) UserListView.getListener(view).openUser(entry);
        }

        @Override
        public void onItemRemoved(User entry) {
            if (UserListView.getListener(view) != null) UserListView.getListener(view).selectUser(entry);
        }
    }

    public static class CloseAction extends Button.Action {
        public final UserListView view;

        public CloseAction(UserListView view) {
            this.view = view;
        }

        @Override
        public void onClick() {
            if (UserListView.getListener(view) != null) UserListView.getListener(view).close();
        }
    }

    public static final class UserListType extends OptionType {
        @Override
        public UserListFactory createFactory() {
            return new UserListFactory();
        }
    }

    public static class UserListFactory implements Forms.Provider {
        @Override
        public OptionType getType() {
            return UserList.TYPE;
        }

        @Override
        public UserList create(FormContext context) {
            return new UserListView(context);
        }
    }
}
