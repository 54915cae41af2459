/*
 * Sends elect requests over a connection opened from the rota under the namespace and "elect", and
 * serves paged vote lookups through its base class. Requests encode options with the item codec.
 * ElectionCallback decodes the reply with the vote codec built from that same item codec, so both
 * directions share one option format.
 */
package app.vote.ballot.codec;

import app.account.status.User;
import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.id.Box;
import app.id.IdList;
import app.id.Identifiable;
import app.loader2.Serializer;
import app.net.client.Connector;
import app.net.stream.ConnectionHandle;
import app.rating.Vote;
import app.render.task.Callback;

public final class ElectionClient<A extends Box.ComparableBox> extends AbstractRemoteCacheClient<Vote<A>, Vote.Holder<A>, Object> implements Election<A> {

    public Serializer<A> itemCodec;

    public Serializer<Vote.Holder<A>> resultCodec;

    public Serializer<Vote<A>> electionCodec;

    /**
     * The vote codec and the holder codec both wrap the given item codec.
     */
    public ElectionClient(Connector connector, Keyring.SecretKey trustAgent, Member member, Serializer<A> itemCodec) {
        super(connector, trustAgent, member);
        this.itemCodec = itemCodec;
        this.electionCodec = new Vote.VoteAdapter<>(itemCodec);
        this.resultCodec = new Vote.Holder.HolderAdapter<>(itemCodec);
    }

    public static <W extends Box.ComparableBox> ElectionClient<W> create(RotaEntry rota, String namespace, Keyring.SecretKey secretKey, Member agent, Serializer<W> userCodec) {
        return new ElectionClient<>(rota.open(namespace, "elect"), secretKey, agent, userCodec);
    }

    @Override
    public Serializer<Vote.Holder<A>> createEncoder() {
        return resultCodec;
    }

    @Override
    public Serializer<Vote<A>> createDecoder() {
        return electionCodec;
    }

    public final Serializer<A> getItemCodec() {
        return itemCodec;
    }

    public void electInternal(Callback<IdList<Vote<A>, Vote.Holder<A>>> callback, IdList.ObjectListCopy<A> options, User user, boolean ordered) {
        // With no options, no stream is opened and the callback gets an empty list at once.
        if (options.size() > 0L) {
            // An exception while opening, writing or sending goes to the callback instead of the
            // caller. For two options, the request is byte 1, long 2, the two encoded options, the
            // user, then the flag.
            try {
                ConnectionHandle.Stream stream = openReader();

                // Marker byte, then the option count, the options, the user and the ordering flag.
                stream.writeByte((byte) 1);
                stream.writeLong(options.size());

                for (long i = 0; i < options.size(); i++) {
                    getItemCodec().writeValue(stream, options.get(i));
                }

                User.serializer.writeValue(stream, user);
                stream.writeBoolean(ordered);
                stream.send(new ElectionCallback(this, callback, ordered));
            } catch (Exception inner) {
                callback.onError(inner);
            }
        } else {
            callback.onSuccess(new IdList(0));
        }
    }

    public static void sendElection(ElectionClient electionChannel, Callback callback, IdList collection, boolean ordered) {
        electionChannel.deliverRange(callback, collection, ordered);
    }

    /**
     * Hands each decoded item to wrapResult and returns that same object for the caller to add to
     * its list.
     */
    public static Identifiable writeItem(ElectionClient electionChannel, Identifiable item) {
        electionChannel.wrapResult(item);
        return item;
    }

    @Override public void elect(Callback<IdList<Vote<A>, Vote.Holder<A>>> callback, IdList.ObjectListCopy<A> options, User me) {
        // elect always asks for an unordered result.
        electInternal(callback, options, me, false);
    }
}
