package app.cache.pack.service;

import app.api.docs.RotaEntry;
import app.bundle.download.DownloadItem2;
import app.bundle.download.PackId;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.id.IdList;
import app.id.IdList.ObjectListCopy;
import app.id.Identifiable;
import app.loader2.Serializer;
import app.net.client.Connector;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

/**
 * Client of the pack listing table: pack items by pack id, by range and by sorted listing. The
 * flag of a call is handed back with its reply.
 */
public final class SheetClient extends AbstractRemoteCacheClient<DownloadItem2, PackId.PackIdPair, Listing> implements PackQueryService {

    public SheetClient(Connector connector, Keyring.SecretKey secrets, Member vendor) {
        super(connector, secrets, vendor);
    }

    public static SheetClient create(RotaEntry entry, String path, Keyring.SecretKey sessionKey, Member vendor) {
        return new SheetClient(entry.open(path, "sheet"), sessionKey, vendor);
    }

    @Override public Serializer<PackId.PackIdPair> createEncoder() {
        return PackId.PackIdPair.SERIALIZER;
    }

    @Override public Serializer<DownloadItem2> createDecoder() {
        return DownloadItem2.SERIALIZER;
    }

    @Override public Serializer<Listing> getQueryCodec() {
        return Listing.SERIALIZER;
    }

    // The names the reply handlers use for trackItem and deliverResult.
    public void writeRow(Identifiable item) { trackItem(item); }
    public void writeCell(Identifiable item) { trackItem(item); }
    public void writeHeader(Identifiable item) { trackItem(item); }
    public void writeFooter(Identifiable item) { trackItem(item); }
    public void sendEntry(Callback callback, Object result, boolean flag) { deliverResult(callback, result, flag); }
    public void sendSummary(Callback callback, Object result, boolean flag) { deliverResult(callback, result, flag); }
    public void sendRecord(Callback callback, Object result, boolean flag) { deliverResult(callback, result, flag); }
    public void sendDetail(Callback callback, Object result, boolean flag) { deliverResult(callback, result, flag); }

    @Override
    public void countItems(Callback<Long> callback) {
        try {
            final ConnectionHandle.PendingConnection request = openReader();
            // request code of the pack count
            request.writeByte((byte) 1);
            request.send(new PackCountResponseHandler(this, callback));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void fetchItem(Callback<DownloadItem2> callback, PackId packId) {
        fetchItemFlag(callback, packId, false);
    }

    @Override
    public void fetchItemFlag(Callback<DownloadItem2> callback, PackId packId, boolean metaMode) {
        try {
            final ConnectionHandle.PendingConnection request = openReader();
            // request code of one pack item
            request.writeByte((byte) 2);
            PackId.SERIALIZER.writeValue(request, packId);
            request.writeFlag(metaMode);
            request.send(new PackListResponseHandler(this, callback, metaMode));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void fetchRangeFlag(Callback<IdList<DownloadItem2, PackId.PackIdPair>> callback, long offset, long limit, boolean metaMode) {
        try {
            final ConnectionHandle.PendingConnection request = openReader();
            // request code of a range of pack items
            request.writeByte((byte) 3);
            request.writeLong(offset);
            request.writeLong(limit);
            request.writeFlag(metaMode);
            request.send(new PackDeleteResponseHandler(this, callback, metaMode));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void fetchEntriesById(Callback<IdList<DownloadItem2, PackId.PackIdPair>> callback, ObjectListCopy<PackId> keys, boolean metaMode) {
        try {
            final ConnectionHandle.PendingConnection request = openReader();
            // request code of the pack items of some pack ids
            request.writeByte((byte) 4);
            request.writeLong(keys.size());
            for (long i = 0; i < keys.size(); i++) {
                PackId.SERIALIZER.writeValue(request, keys.get(i));
            }
            request.writeFlag(metaMode);
            request.send(new PackSetResponseHandler(this, callback, metaMode));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void fetchRangeSorted(Callback<IdList<DownloadItem2, PackId.PackIdPair>> callback, long offset, long limit, Listing listing, boolean metaMode) {
        try {
            final ConnectionHandle.PendingConnection request = openReader();
            // request code of a sorted listing of pack items
            request.writeByte((byte) 5);
            request.writeLong(offset);
            request.writeLong(limit);
            Listing.SERIALIZER.writeValue(request, listing);
            request.writeFlag(metaMode);
            request.send(new PackUpdateResponseHandler(this, callback, metaMode));
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
