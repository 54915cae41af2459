/*
 * First step of mapping memberships to accounts. It collects the distinct team ids from the
 * fetched memberships and asks the manager to refresh those accounts. The original list goes to a
 * MappedResultCallback, which maps each membership to its team's account and reports to this
 * collector's callback. Errors skip the lookup.
 */
package app.chat.roster;

import app.account.status.TeamMember;
import app.account.status.User;
import app.id.IdList;
import app.render.task.Callback;

public class UniqueIdCollector extends Callback<IdList<TeamMember, TeamMember.TeamMemberId>> {
    public final Callback callback;
    public final UserManager manager;

    public UniqueIdCollector(UserManager manager, Callback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(IdList<TeamMember, TeamMember.TeamMemberId> items) {
        IdList.ObjectListCopy<User> ids = new IdList.ObjectListCopy<>(items.size());
        for (int i = 0; ((long) i) < items.size(); i++) {
            TeamMember member = items.get((long) i);
            // Null memberships and duplicate teams are skipped, so each team is requested once;
            // for example, teams [t1, t2, t1] yield [t1, t2].
            if (member != null && !ids.contains(member.getTeam())) {
                ids.add(member.getTeam());
            }
        }
        UserManager.refreshWithTeams(this.manager, new MappedResultCallback(this, items), ids, false);
    }

    @Override
    public void onError(Exception error) {
        this.callback.onError(error);
    }
}
