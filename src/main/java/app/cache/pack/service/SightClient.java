package app.cache.pack.service;

import app.api.docs.RotaEntry;
import app.bundle.download.PackId;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.dbio.rpc.DbClient;
import app.film.Picture;
import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.client.Connector;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

/**
 * Client of the pack pictures ("sight") service.
 */
public final class SightClient extends DbClient implements SightApi {

    public SightClient(Connector connector, Keyring.SecretKey secrets, Member vendor) {
        super(connector, secrets, vendor);
    }

    public static SightClient create(RotaEntry entry, String path, Keyring.SecretKey sessionKey, Member vendor) {
        return new SightClient(entry.open(path, "sight"), sessionKey, vendor);
    }

    @Override
    public void fetchItems(Callback<Picture[]> callback, PackId.PackIdPair packPair) {
        send(callback, packPair, (byte) 1);
    }

    @Override
    public void countPictures(Callback<Long> callback, PackId.PackIdPair packPair) {
        send(callback, packPair, (byte) 2);
    }

    private void send(Callback callback, PackId.PackIdPair packPair, byte code) {
        try {
            final ConnectionHandle.PendingConnection request = openReadOnlySession();
            request.writeByte(code);
            PackId.PackIdPair.SERIALIZER.writeValue(request, packPair);
            request.send(new Reply(callback, code));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /**
     * Success flag, then the pictures (a count and each picture) or their number; on false an
     * AppError follows.
     */
    public static final class Reply implements ConnectionHandle.Handler {
        public final Callback callback;
        public final byte code;

        public Reply(Callback callback, byte code) {
            this.callback = callback;
            this.code = code;
        }

        @Override
        public void onResult(ControlAwareReader response, int requestId) {
            if (!response.readBoolean()) {
                callback.onError((Exception) AppError.read(response));
            } else if (code == 2) {
                callback.onSuccess(response.readLong());
            } else {
                final Picture[] pictures = new Picture[response.readInt()];
                for (int i = 0; i < pictures.length; i++) {
                    pictures[i] = Picture.FACTORY.readValue(response);
                }
                callback.onSuccess(pictures);
            }
        }

        @Override
        public void onError(Exception e) {
            callback.onError(e);
        }
    }
}
