/*
 * Remote operations on team invites on top of the inherited paged reads: a request bounded by two
 * longs for a given user and user type, and a variant that also carries a date formatter.
 */
package app.chat.roster.mandate;

import app.account.status.TeamInvite;
import app.account.status.User;
import app.cache.loader.callback.PageRequests;
import app.clock.sync.DateFormatter;
import app.id.IdList;
import app.render.task.Callback;

public interface OwnerApi extends PageRequests<TeamInvite, TeamInvite.TeamInviteId, Object> {
    void sendRequest(Callback<IdList<TeamInvite, TeamInvite.TeamInviteId>> callback, long from, long to, User me, User.UserType userType);

    void sendRequestWithHint(Callback<IdList<TeamInvite, TeamInvite.TeamInviteId>> callback, long from, long to, User me, User.UserType userType, DateFormatter newDate);
}
