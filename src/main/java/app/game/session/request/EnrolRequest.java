/*
 * Remote cache client for game states keyed by GameStateKey, reached over a multi-channel
 * connection named "enrol". fetchGameList writes one request frame and hands the reply to
 * GameListResponseHandler. The handler decodes each game state, records it with recordGame and
 * delivers the list with sendGames. These two static helpers give the handler access to the
 * inherited wrapResult and deliverItem.
 */
package app.game.session.request;

import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Member;
import app.crypto.identity.Keyring.SecretKey;
import app.game.model.GameAddress;
import app.game.model.GameState;
import app.id.Identifiable;
import app.id.IdList;
import app.loader2.Serializer;
import net.elrara.HostPortList;
import app.net.client.Connector;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class EnrolRequest extends AbstractRemoteCacheClient<GameState, GameState.GameStateKey, Object> implements GameListService
{
    public EnrolRequest(final Connector connector, final SecretKey secretKey, final Member member) {
        super(connector, secretKey, member);
    }
    
    @Override
    public Serializer<GameState> createDecoder() {
        // The decoder reads values in replies; the encoder below handles keys.
        return GameState.serializer;
    }
    
    @Override
    public Serializer<GameState.GameStateKey> createEncoder() {
        return GameState.GameStateKey.serializer;
    }
    
    public static EnrolRequest create(final HostPortList list, final String s, final String s2, final SecretKey secretKey, final Member member) {
        return new EnrolRequest(AbstractRemoteCacheClient.createMultiChannel(list, s, s2, "enrol", 90000L), secretKey, member);
    }
    
    @Override
    public void fetchGameList(final Callback<IdList<GameState, GameState.GameStateKey>> callback, final long from, final long to, final GameAddress gameAddress) {
        // The interface form always sends includeAll as false.
        this.fetchGameList(callback, from, to, gameAddress, false);
    }
    
    public void fetchGameList(final Callback<IdList<GameState, GameState.GameStateKey>> listener, final long from, final long to, final GameAddress gameAddress, final boolean includeAll) {
        try {
            // Request layout, in the order the reply side must expect: a leading byte 1, the from
            // and to longs, the serialized address, then the includeAll flag.
            final ConnectionHandle.Writer openReader = this.openReader();
            openReader.writeByte((byte)1);
            openReader.writeLong(from);
            openReader.writeLong(to);
            GameAddress.serializer.writeValue(openReader, gameAddress);
            openReader.writeBoolean(includeAll);
            // The handler keeps includeAll so the same flag reaches deliverItem when the reply is
            // delivered.
            openReader.send(new GameListResponseHandler(this, listener, includeAll));
        }
        catch (Exception e) {
            // Any exception while opening or writing the request is reported to the listener, and
            // no handler is registered in that case.
            listener.onError(e);
        }
    }
    
    public static Identifiable recordGame(final EnrolRequest enrolRequest, final Identifiable identifiable) {
        // Returns the same object after recording it, so the decode loop can record and add in one
        // step.
        enrolRequest.wrapResult(identifiable);
        return identifiable;
    }
    
    public static void sendGames(final EnrolRequest enrolRequest, final Callback callback, final IdList list, final boolean includeAll) {
        enrolRequest.deliverItem(callback, list, includeAll);
    }
}
