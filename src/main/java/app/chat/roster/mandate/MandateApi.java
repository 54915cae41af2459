/*
 * Remote operations on team memberships beyond the inherited paged reads: fetching the memberships
 * of a set of users in one call, and a request bounded by two longs for a given user, user type
 * and date formatter.
 */
package app.chat.roster.mandate;

import app.account.status.TeamMember;
import app.account.status.User;
import app.cache.loader.callback.PageRequests;
import app.clock.sync.DateFormatter;
import app.id.IdList;
import app.render.task.Callback;

public interface MandateApi extends PageRequests<TeamMember, TeamMember.TeamMemberId, Object> {
    void requestItems(Callback<IdList<TeamMember, TeamMember.TeamMemberId>> callback, IdList.ObjectListCopy<User> objectListCopy);

    void sendRequest(Callback<IdList<TeamMember, TeamMember.TeamMemberId>> callback, long startDate, long endDate, User user, User.UserType userType, DateFormatter dateFormatter);
}
