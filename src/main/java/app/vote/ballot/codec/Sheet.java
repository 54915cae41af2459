/*
 * Declares paged requests over tallies keyed by option, parameterized by VoteState.
 */
package app.vote.ballot.codec;

import app.cache.loader.callback.PageRequests;
import app.id.Box;
import app.rating.Tally;

public interface Sheet<A extends Box.ComparableBox> extends PageRequests<Tally<A>, A, VoteState> {
}
