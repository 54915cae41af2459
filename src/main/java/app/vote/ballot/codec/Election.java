/*
 * Declares paged vote lookups plus elect, which takes a list of options and the requesting user
 * and reports the resulting votes through a callback.
 */
package app.vote.ballot.codec;

import app.account.status.User;
import app.cache.loader.callback.PageRequests;
import app.id.Box;
import app.id.IdList;
import app.rating.Vote;
import app.render.task.Callback;

public interface Election<A extends Box.ComparableBox> extends PageRequests<Vote<A>, Vote.Holder<A>, Object> {
    void elect(Callback<IdList<Vote<A>, Vote.Holder<A>>> callback, IdList.ObjectListCopy<A> options, User me);
}
