/*
 * Completes a membership lookup for a list of users. For each user not yet in the manager's clan
 * cache, it scans the returned entries for the first one whose user equals that user. It writes
 * that entry, or null, into the result list at the user's position and caches it. Users already in
 * the cache are skipped and their result slot is left as it was. The filled result list then goes
 * to the wrapped callback.
 */
package app.chat.roster;

import app.account.status.TeamMember;
import app.account.status.User;
import app.id.Box;
import app.id.IdList;
import app.render.task.Callback;

public class KeyMatchCallback extends Callback<IdList<TeamMember, TeamMember.TeamMemberId>> {
    public final Callback callback;
    public final IdList.ObjectListCopy<User> keyMatches;
    public final IdList resultList;
    public final UserManager manager;

    public KeyMatchCallback(UserManager manager, IdList.ObjectListCopy<User> keyMatches, IdList resultList, Callback callback) {
        this.manager = manager;
        this.keyMatches = keyMatches;
        this.resultList = resultList;
        this.callback = callback;
    }

    @Override
    public void onSuccess(IdList<TeamMember, TeamMember.TeamMemberId> entries) {
        for (int i = 0; ((long) i) < this.keyMatches.size(); i++) {
            User userId = this.keyMatches.get((long) i);
            if (!UserManager.getClanCache(this.manager).containsKey(userId)) {
                // first entry belonging to this user, or null when there is none
                TeamMember found = null;
                int j = 0;
                while (((long) j) < entries.size()) {
                    TeamMember e = entries.get((long) j);
                    // Null entries are skipped, and the user match goes through ComparableBox
                    // equality.
                    if (e != null && ((Box.ComparableBox) e.getUser()).equals(userId)) {
                        found = e;
                        break;
                    }
                    j++;
                }
                // Null is written as well, so position i in the result lines up with position i in
                // keyMatches. For example, users [a, b] with entries holding only b's membership
                // give slot 0 null and slot 1 b's entry.
                this.resultList.setAt(found, (long) i);
                UserManager.getClanCache(this.manager).put(userId, found);
            }
        }
        this.callback.onSuccess(this.resultList);
    }

    @Override
    public void onError(Exception error) {
        this.callback.onError(error);
    }
}
