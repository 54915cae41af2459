/*
 * Remote client for the shown-page lookup. It opens the "shown" channel, sends Pair.PairPart keys
 * and decodes Pair records in reply. Request and reply handling comes from
 * AbstractRemoteCacheClient, and this class supplies only the channel and codecs.
 */
package app.cache.pages.fetch;

import app.api.docs.RotaEntry;
import app.bootstrap.codec.Pair;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.loader2.Serializer;
import app.net.client.Connector;

public class ShownPageRequest extends AbstractRemoteCacheClient<Pair, Pair.PairPart, Object> implements ShownFetcher {
    public ShownPageRequest(Connector client, Keyring.SecretKey keyExchange, Member signer) {
        super(client, keyExchange, signer);
    }

    public static ShownPageRequest create(RotaEntry apiClient, String page, Keyring.SecretKey keyExchange, Member signer) {
        // Same page name as the other clients, but on the "shown" channel.
        return new ShownPageRequest(apiClient.open(page, "shown"), keyExchange, signer);
    }

    @Override // app.cache.loader.callback.AbstractRemoteCacheClient
    public Serializer<Pair> createDecoder() {
        return Pair.CODEC;
    }

    @Override // app.cache.loader.callback.AbstractRemoteCacheClient
    public Serializer<Pair.PairPart> createEncoder() {
        return Pair.PairPart.CODEC;
    }
}
