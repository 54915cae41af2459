/*
 * Client stub that turns RpcService calls into requests on a DbClient connection. Each method
 * opens a session, writes a leading byte unique to that method, then writes its arguments in a
 * fixed order, and sends the request with a handler from this package. That handler decodes the
 * reply and calls the caller's Action or Callback. Several methods call setThreadId first. Any
 * exception raised while setting up, writing or sending is caught, so such exceptions reach the
 * caller only through the same callback's onError.
 */
package app.rpc.client.stub;

import app.account.status.User;
import app.api.docs.RotaEntry;
import app.pending.CargoId;
import app.pending.PendingEntry;
import app.pending.Snapshot;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.dbio.rpc.DbClient;
import app.id.IdList;
import app.id.Pair;
import app.locale.AppLocale;
import app.net.client.Connector;
import app.net.stream.ConnectionHandle.Request;
import app.render.task.Action;
import app.render.task.Callback;

public final class ServiceClient extends DbClient implements RpcService {

    /**
     * Passes the connector, secret key and member straight to DbClient; nothing else is stored
     * here.
     */
    public ServiceClient(Connector connector, Keyring.SecretKey sk, Member member) {
        super(connector, sk, member);
    }

    /**
     * Builds a client on the connection that rota.open returns for the given datasource id.
     */
    public static ServiceClient create(RotaEntry rota, String datasourceId, Keyring.SecretKey sk, Member member) {
        return new ServiceClient(rota.open(datasourceId), sk, member);
    }

    @Override
    public void updatePagesBatch(Action callback, Pair<PendingEntry.PendingEntryId, String>... refs) {

        try {
            // setThreadId runs inside the try and before the session opens, so a failure here also
            // reaches callback.onError.
            setThreadId(180000L);
            Request request = openReadOnlySession();
            request.writeByte((byte) 79);

            // The count comes first, then each pair's id and string; two pairs write 2, id1,
            // text1, id2, text2. An empty array writes 0 alone, and a null array throws
            // NullPointerException, which is reported through onError.
            request.writeInt(refs.length);
            for (int i = 0; i < refs.length; i++) {
                PendingEntry.PendingEntryId.adapter.writeValue(request, refs[i].getFirst());
                request.writeString(refs[i].getSecond());
            }

            // The reply is decoded by ResetDoneCallback: true means done, and false carries an
            // AppError.
            request.send(new ResetDoneCallback(this, callback));
        }
        catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void fetchText(Callback<String> callback, PendingEntry.PendingEntryId uId) {

        try {
            Request request = openReadOnlySession();
            // fetchText sends only the id; NameCallback reads the string result on success.
            request.writeByte((byte) 21);
            PendingEntry.PendingEntryId.adapter.writeValue(request, uId);
            request.send(new NameCallback(this, callback));
        }
        catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void storeValue(Callback<User> callback, PendingEntry.PendingEntryId ref, User usr, boolean locked) {

        try {
            Request request = openReadOnlySession();
            // The argument order is id, User, then the locked flag; WorkerCallback decodes the
            // reply into a User.
            request.writeByte((byte) 25);
            PendingEntry.PendingEntryId.adapter.writeValue(request, ref);
            User.serializer.writeValue(request, usr);
            request.writeBoolean(locked);
            request.send(new WorkerCallback(this, callback));
        }
        catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void writeEntry(Action callback, PendingEntry.PendingEntryId uId, User worker, String handler, AppLocale dstLocale) {

        try {
            // This method passes 90000L to setThreadId, while the others that call it pass
            // 180000L.
            setThreadId(90000L);
            Request request = openReadOnlySession();
            request.writeByte((byte) 26);
            PendingEntry.PendingEntryId.adapter.writeValue(request, uId);
            User.serializer.writeValue(request, worker);
            // The handler string is written between the worker and the locale; changing this order
            // changes what the receiving side reads.
            request.writeString(handler);
            AppLocale.ADAPTER.writeValue(request, dstLocale);
            request.send(new ClearDoneCallback(this, callback));
        }
        catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void removeEntry(Action callback, CargoId cId, User worker, boolean pre) {

        try {
            Request request = openReadOnlySession();
            // removeEntry writes the CargoId, the worker and the pre flag, and FlushDoneCallback
            // handles the boolean-or-AppError reply.
            request.writeByte((byte) 51);
            CargoId.serializer.writeValue(request, cId);
            User.serializer.writeValue(request, worker);
            request.writeBoolean(pre);
            request.send(new FlushDoneCallback(this, callback));
        }
        catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void fetchNamedValue(Callback<String> callback, CargoId imgId, AppLocale dstLocale) {

        try {
            setThreadId(180000L);
            Request request = openReadOnlySession();
            request.writeByte((byte) 61);
            CargoId.serializer.writeValue(request, imgId);
            AppLocale.ADAPTER.writeValue(request, dstLocale);

            // StringCallback delivers the returned string to callback.onSuccess.
            request.send(new StringCallback(this, callback));
        }
        catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void flushBatch(Action callback, CargoId cId, AppLocale... configs) {

        try {
            Request request = openReadOnlySession();
            request.writeByte((byte) 62);
            CargoId.serializer.writeValue(request, cId);
            // The locale count precedes the locales; with no configs, only a 0 count follows the
            // CargoId.
            request.writeInt(configs.length);

            for (int i = 0; i < configs.length; i++) {
                AppLocale.ADAPTER.writeValue(request, configs[i]);
            }
            request.send(new BatchDoneCallback(this, callback));
        }
        catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void putNamed(Action callback, CargoId cId, AppLocale dstLocale, String output) {

        try {
            setThreadId(180000L);
            Request request = openReadOnlySession();
            request.writeByte((byte) 63);
            CargoId.serializer.writeValue(request, cId);
            AppLocale.ADAPTER.writeValue(request, dstLocale);

            // output is written last, after the locale.
            request.writeString(output);

            request.send(new SaveDoneCallback(this, callback));
        }
        catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void dropPage(Action callback, Snapshot.SnapshotId snapshotId) {

        try {
            setThreadId(180000L);
            Request request = openReadOnlySession();
            request.writeByte((byte) 69);
            // dropPage is the only method here keyed by a SnapshotId.
            Snapshot.SnapshotId.adapter.writeValue(request, snapshotId);
            request.send(new RemoveDoneCallback(this, callback));
        }
        catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void fetchEntries(Callback<IdList<PendingEntry, PendingEntry.PendingEntryId>> callback, CargoId cId) {

        try {
            Request request = openReadOnlySession();
            request.writeByte((byte) 71);
            // The entry list comes back through EntriesCallback as an IdList.
            CargoId.serializer.writeValue(request, cId);
            request.send(new EntriesCallback(this, callback));
        }
        catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void updatePages(Action callback, Pair<PendingEntry.PendingEntryId, String>... refs) {

        try {
            setThreadId(180000L);
            Request request = openReadOnlySession();
            // The payload layout is the same as in updatePagesBatch; only the leading byte (78
            // here, 79 there) and the reply handler differ.
            request.writeByte((byte) 78);

            request.writeInt(refs.length);
            for (int i = 0; i < refs.length; i++) {
                PendingEntry.PendingEntryId.adapter.writeValue(request, refs[i].getFirst());
                request.writeString(refs[i].getSecond());
            }

            request.send(new ListDoneCallback(this, callback));
        }
        catch (Exception e) {
            callback.onError(e);
        }
    }
}
