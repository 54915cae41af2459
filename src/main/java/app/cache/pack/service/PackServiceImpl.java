/*
 * Client for the pack payload service that builds requests on a stream from openReader. Each
 * request starts with a one-byte request code followed by its arguments, and a response handler
 * decodes the reply and answers the callback. Pack id pairs and payloads go through the
 * serializers returned by createEncoder and createDecoder. create opens the connector for the
 * given path on the entry.
 */
package app.cache.pack.service;

import app.api.docs.RotaEntry;
import app.bundle.download.PackId;
import app.bundle.download.PackPayload;
import app.bundle.download.Range;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.loader2.Serializer;
import app.net.client.Connector;
import app.net.stream.ConnectionHandle;
import app.net.stream.RequestStream;
import app.render.task.Callback;
import app.version.SemanticVersion;

public final class PackServiceImpl extends AbstractRemoteCacheClient<PackPayload, PackId.PackIdPair, Object> implements PackService {

	public PackServiceImpl(Connector connector, Keyring.SecretKey secrets, Member vendor) {
		super(connector, secrets, vendor);
	}

    @Override public Serializer<PackId.PackIdPair> createEncoder() {
        return PackId.PackIdPair.SERIALIZER;
    }

    @Override public Serializer<PackPayload> createDecoder() {
        return PackPayload.SERIALIZER;
    }

	public void fetchPackBytes(final Callback<byte[]> callback, final PackId packId, final SemanticVersion version, final long startIndex, final long endIndex, final String userId) {
        try {
            final RequestStream request = openReader();
            // request code of the pack bytes download
            request.writeByte((byte) 10);
            // The fields follow the code in a fixed order; the reply is read by
            // PackBytesResponseHandler, so both sides must agree on this layout.
            PackId.SERIALIZER.writeValue(request, packId);
            SemanticVersion.SEMANTIC_SERIALIZER.writeValue(request, version);
            request.writeLong(startIndex);
            request.writeLong(endIndex);
            request.writeString(userId);
            final ConnectionHandle.Handler handler = new PackBytesResponseHandler(this, callback);
            request.send(handler);
        } catch (Exception e) {
            callback.onError(e);
        }

	}
	public void fetchInfo(final Callback<Range> callback) {
        try {
            final RequestStream request = openReader();
            // request code of the pack info
            request.writeByte((byte) 0);
            final ConnectionHandle.Handler handler = new PackInfoResponseHandler(this, callback);
            request.send(handler);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    public static PackServiceImpl create(RotaEntry entry, String path, Keyring.SecretKey sessionKey, Member vendor) {
        // PackManager.create passes "pack" as the path.
        final Connector codeCache = entry.open(path, "cargo");
        return new PackServiceImpl(codeCache, sessionKey, vendor);
    }
}
