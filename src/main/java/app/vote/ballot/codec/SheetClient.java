/*
 * Supplies codecs to a remote cache client so that it encodes items of type A, decodes tallies of
 * those items, and serializes VoteState queries over a connector.
 */
package app.vote.ballot.codec;

import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.id.Box;
import app.loader2.Serializer;
import app.net.client.Connector;
import app.rating.Tally;

public final class SheetClient<A extends Box.ComparableBox> extends AbstractRemoteCacheClient<Tally<A>, A, VoteState> implements Sheet<A> {

    public Serializer<A> itemCodec;

    public Serializer<Tally<A>> sheetCodec;

    public SheetClient(Connector connector, Keyring.SecretKey trustAgent, Member member, Serializer<A> itemCodec) {
        super(connector, trustAgent, member);
        this.itemCodec = itemCodec;
        // The tally codec wraps the item codec, so items inside decoded tallies use the same
        // format as encoded items.
        this.sheetCodec = new Tally.TallyAdapter<>(itemCodec);
    }

    public static <W extends Box.ComparableBox> SheetClient<W> create(RotaEntry rota, String namespace, Keyring.SecretKey secretKey, Member agent, Serializer<W> userCodec) {
        // Opens the connection from the rota under the given namespace, with the fixed name
        // "sheet".
        return new SheetClient<>(rota.open(namespace, "sheet"), secretKey, agent, userCodec);
    }

    @Override
    public Serializer<A> createEncoder() {
        return itemCodec;
    }

    @Override
    public Serializer<VoteState> getQueryCodec() {
        // Query encoding is fixed and does not depend on the item codec.
        return VoteState.CODEC;
    }

    @Override
    public Serializer<Tally<A>> createDecoder() {
        return sheetCodec;
    }
}
