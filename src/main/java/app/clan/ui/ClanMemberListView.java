/*
 * Vertical stack that rebuilds the member rows of the group held by a ProfilePage.EditorState on
 * every clock tick. All of its state lives in that EditorState: session and group user, a map of
 * groups already requested, a set of pending users, a cache of fetched account/permission pairs,
 * active and recycled row lists, the list container and an empty-state view. Each tick refreshes
 * the member pages and starts a one-time bulk fetch per group. It then resizes the rows to the
 * member count, fills each row from the cache or starts a single fetch, and sorts.
 * UserDataCallback fills the cache and clears the pending marks that later ticks check.
 */
package app.clan.ui;

import app.account.status.Account;
import app.account.status.TeamMember;
import app.account.status.User;
import app.chat.roster.PageLoader;
import app.crypto.identity.Permissions;
import app.crypto.identity.Role;
import app.clan.ui.ProfilePage.EditorState;
import app.feature.capture.Clock;
import app.id.Pair;
import app.network.managers.CachingSource;
import app.ui.layouts.LayoutFactory;
import app.layout.wrap.GuiGroup;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.ForwardingView;

public class ClanMemberListView extends LayoutFactory.VerticalStack {
    /**
     * Shared editor state; UserDataCallback reaches it through this field to update the cache and
     * the pending set.
     */
    public final EditorState menu;

    public ClanMemberListView(EditorState state, int i) {
        super(i);
        this.menu = state;
    }

    @Override
    public void tick(Clock clock) {
        super.tick(clock);
        // Nothing happens until the state has a session with a network and a group user; before
        // that, the rows stay as they were.
        if (EditorState.getSession(this.menu) != null && EditorState.getUser(this.menu) != null &&
                EditorState.getSession(this.menu).getNetwork() != null) {
            PageLoader members = EditorState.getSession(this.menu).getNetwork().getBaseManager()
                    .getTeamEntry(EditorState.getUser(this.menu));
            // Called on every tick; whether the pager actually reloads is left to the pager.
            members.refreshIfStale(false);
            // Request the data of all members once per group
            if (!EditorState.getRequestedUsers(this.menu).containsKey(EditorState.getUser(this.menu))) {
                // The group is marked before the fetch is issued, so later ticks skip this block
                // while the bulk request is still in flight; the stored false is not read here.
                EditorState.getRequestedUsers(this.menu).put(EditorState.getUser(this.menu), Boolean.valueOf(false));
                User groupUser = EditorState.getUser(this.menu);
                // The array is sized from the page count at this moment; members that appear later
                // are picked up by the per-row fetch below.
                User[] users = new User[((int) members.pageCount())];
                for (int i = 0; ((long) i) < members.pageCount(); i++) {
                    users[i] = members.getPage((long) i).getUser();
                    // Each listed user is marked pending, so the per-row loop below does not start
                    // a second, single fetch for it.
                    EditorState.getPendingUsers(this.menu).add(users[i]);
                }
                ((CachingSource) EditorState.getSession(this.menu).getNetwork().getBaseManager())
                        .fetchMany(new UserListLoader2(this, groupUser, users), users);
            }
            // The count is re-read after the bulk block. For example, 5 members and 7 rows
            // recycles 2 rows in the first loop, and 5 members and 3 rows adds 2 in the second.
            int count = (int) members.pageCount();
            if (count > 0) {
                // The empty view is detached only when it is currently in the container.
                if (((ForwardingView) EditorState.getEmptyView(this.menu)).getParent() != null) {
                    EditorState.getListContainer(this.menu).removeChild(EditorState.getEmptyView(this.menu));
                }
                // Surplus rows are kept for reuse
                while (count < EditorState.getMemberViews(this.menu).size()) {
                    // Rows are taken from the end, so the remaining rows keep the indices the fill
                    // loop uses.
                    MandatesPresenter row = (MandatesPresenter) EditorState.getMemberViews(this.menu)
                            .get(EditorState.getMemberViews(this.menu).size() - 1);
                    row.refresh();
                    row.clear();
                    EditorState.getListContainer(this.menu).removeChild(row);
                    EditorState.getMemberViews(this.menu).remove(row);
                    EditorState.getRecycledViews(this.menu).add(row);
                }
                while (count > EditorState.getMemberViews(this.menu).size()) {
                    MandatesPresenter row;
                    // Recycled rows are reused before new ones are built. Only a new row gets the
                    // base manager as filter and a MemberChangeListener, since every recycled row
                    // was created in this branch and already has both.
                    if (EditorState.getRecycledViews(this.menu).size() > 0) {
                        row = (MandatesPresenter) EditorState.getRecycledViews(this.menu)
                                .remove(EditorState.getRecycledViews(this.menu).size() - 1);
                    } else {
                        row = new MandatesPresenter(
                                (MandatesPresenter.MandatesPresenterBase) this.menu.obtain(MandatesPresenter.MandatesPresenterBase.TYPE));
                        row.setFilter(EditorState.getSession(this.menu).getNetwork().getBaseManager());
                        row.setListener(new MemberChangeListener(this));
                    }
                    EditorState.getListContainer(this.menu).add(row);
                    EditorState.getMemberViews(this.menu).add(row);
                }
                TeamMember membership = EditorState.getSession(this.menu).getNetwork().getBaseManager()
                        .findMembership(EditorState.getUser(this.menu));
                // Computed once per tick from the membership found for the state's user; with no
                // membership it is false, and every row gets the same flag.
                boolean isAdmin = membership != null && Role.ADMIN.includes(membership.getRole());
                for (int index = 0; index < count; index++) {
                    TeamMember member = members.getPage(index);
                    MandatesPresenter row = (MandatesPresenter) EditorState.getMemberViews(this.menu).get(index);
                    // Each row's loading flag mirrors the state's enabled field.
                    row.setLoading(this.menu.enabled);
                    row.setSelectedMember(member, isAdmin);
                    User memberUser = member.getUser();
                    // With a cached pair, the row shows that account and permissions. Without one,
                    // the row is cleared and a single fetch starts unless one is already pending;
                    // the pending mark stops repeats on later ticks until UserDataCallback removes
                    // it.
                    Pair userData = (Pair) EditorState.getUserDataCache(this.menu).get(memberUser);
                    if (userData != null) {
                        row.setMandate((Account) userData.getFirst(), (Permissions) userData.getSecond());
                    } else {
                        row.clear();
                        if (!EditorState.getPendingUsers(this.menu).contains(memberUser)) {
                            EditorState.getPendingUsers(this.menu).add(memberUser);
                            ((CachingSource) EditorState.getSession(this.menu).getNetwork().getBaseManager()).fetch(
                                    new UserDataCallback(this, memberUser), memberUser);
                        }
                    }
                    ((ForwardingView) row).setVisibility(Visibility.VISIBLE);
                }
                ((GuiGroup) EditorState.getListContainer(this.menu)).sort(EditorState.getMemberOrder(this.menu));
            } else if (((ForwardingView) EditorState.getEmptyView(this.menu)).getParent() == null) {
                // Reached only with no members and the empty view detached. The count is 0, so
                // every active row moves to the recycled list before the empty view is added; if
                // the empty view is already attached, nothing is done.
                while (count < EditorState.getMemberViews(this.menu).size()) {
                    MandatesPresenter row = (MandatesPresenter) EditorState.getMemberViews(this.menu)
                            .get(EditorState.getMemberViews(this.menu).size() - 1);
                    row.refresh();
                    row.clear();
                    EditorState.getListContainer(this.menu).removeChild(row);
                    EditorState.getMemberViews(this.menu).remove(row);
                    EditorState.getRecycledViews(this.menu).add(row);
                }
                EditorState.getListContainer(this.menu).addExpanding(EditorState.getEmptyView(this.menu));
            }
        }
    }
}
