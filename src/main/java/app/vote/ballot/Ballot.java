/*
 * Groups one vote namespace's remote access. A Ballot holds an RPC backend that sends votes, an
 * Election client that fetches and elects votes, and a Sheet client that handles tally entries.
 * When built through create, all three address the same name joined to the "vote" tag and use the
 * rota's salt. Every vote method passes the backend's user id and casts the backend to Member for
 * it, so the backend must also be a Member. OptionBallot narrows a Ballot to a single option.
 */
package app.vote.ballot;

import app.api.docs.RotaEntry;
import app.chat.roster.UserManager;
import app.crypto.identity.Member;
import app.id.Box;
import app.id.IdList;
import app.loader2.Serializer;
import app.net.rpc.call.RpcCall;
import app.net.rpc.call.RpcService;
import app.network.managers.CachingSource;
import app.rating.Rating;
import app.rating.Tally;
import app.rating.Vote;
import app.render.task.Action;
import app.render.task.Callback;
import app.vote.ballot.codec.Election;
import app.vote.ballot.codec.ElectionClient;
import app.vote.ballot.codec.Sheet;
import app.vote.ballot.codec.SheetClient;

public final class Ballot<A extends Box.ComparableBox> extends CachingSource {
    public static final CachingSource.Tag KIND = new CachingSource.Tag("vote");

    public final Election<A> election;

    public final Sheet<A> sheet;

    public Ballot(UserManager user, RpcService<A> backend, Sheet<A> sheet, Election<A> election) {
        super(user, backend);
        this.sheet = sheet;
        this.election = election;
    }

    /**
     * The three clients get the same rota, joined name, salt, user and device id codec, so they
     * share one namespace and one option format.
     */
    public static <A extends Box.ComparableBox> Ballot<A> create(UserManager user, RotaEntry rota, String name, Serializer<A> deviceIdCodec) {
        return new Ballot<>(
            user,
            RpcCall.create(rota, KIND.join(name), rota.getSalt(), user, deviceIdCodec),
            SheetClient.create(rota, KIND.join(name), rota.getSalt(), user, deviceIdCodec),
            ElectionClient.create(rota, KIND.join(name), rota.getSalt(), user, deviceIdCodec)
        );
    }

    /**
     * Narrows the inherited backend to the RpcService type given to the constructor; the cast is
     * unchecked.
     */
    @Override public RpcService<A> getBackend() {
        return (RpcService<A>) super.getBackend();
    }

    /**
     * Sends the vote as a request; sendVote passes the same arguments but sends them as a
     * notification.
     */
    public void castVote(Action target, A option, Rating vote) {
        getBackend().sendRequest(target, option, ((Member) getBackend()).getUserId(), vote);
    }

    public OptionBallot<A> forOption(A option) {
        return new OptionBallot<>(this, option);
    }

    public void sendVote(Action target, A option, Rating vote) {
        getBackend().sendNotification(target, option, ((Member) getBackend()).getUserId(), vote);
    }

    public void collect(Callback<IdList<Vote<A>, Vote.Holder<A>>> callback) {
        // Asks for the whole key range, from 0 up to Long.MAX_VALUE, keyed by the current user's
        // id.
        election.fetchRangeByKey(callback, 0, Long.MAX_VALUE, ((Member) getBackend()).getUserId());
    }

    public void tally(Callback<IdList<Vote<A>, Vote.Holder<A>>> callback, IdList.ObjectListCopy<A> options) {
        // The options go to the election along with the current user; an ElectionClient answers an
        // empty option list at once with an empty list.
        election.elect(callback, options, ((Member) getBackend()).getUserId());
    }

    public void writeSheet(Callback<IdList<Tally<A>, A>> callback, IdList.ObjectListCopy<A> tally) {
        sheet.refreshEntries(callback, tally);
    }

    public void readSheet(Callback<IdList<Tally<A>, A>> callback) {
        // Reads every sheet entry, using the same 0 to Long.MAX_VALUE range as collect.
        sheet.fetchRange(callback, 0, Long.MAX_VALUE);
    }

    /**
     * Returns the tag's value, not the name passed to create.
     */
    @Override public String getName() {
        return KIND.getValue();
    }
}
