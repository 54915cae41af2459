/*
 * Implements RemoteCallApi as a client stub over DbClient's session: each method, except
 * writeRange with a zero count, builds one Request and sends it with a reply decoder from this
 * package that matches the shape of that call's reply. The sequence of writes in each method is
 * the wire layout of the request, so changing their order or types changes what is sent.
 * Exceptions thrown while the request is built or sent are caught and passed to the callback's
 * onError instead of reaching the caller.
 */
package app.rpc.call;

import app.account.status.User;
import app.api.docs.RotaEntry;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.dbio.rpc.DbClient;
import app.id.Level;
import app.net.client.Connector;
import app.net.stream.ConnectionHandle.Request;
import app.render.task.Action;
import app.render.task.Callback;
import app.shop.model.Purchase;
import store.inventory.CoinPricing;
import store.inventory.ExchangeRate;
import store.inventory.Product;
import store.inventory.Purchase2;
import store.inventory.PurchaseRecord;

/**
 * RPC proxy: each call writes an opcode and its arguments, then sends the request.
 */
public final class RemoteClient extends DbClient implements RemoteCallApi {
    public RemoteClient(Connector connection, Keyring.SecretKey key, Member remoteEntity) {
        super(connection, key, remoteEntity);
    }

    /**
     * Opens the connection for the context through the RotaEntry, then builds the client; an
     * exception from rota.open reaches the caller directly.
     */
    public static RemoteClient create(RotaEntry rota, String context,
                                      Keyring.SecretKey key, Member entity) {
        return new RemoteClient(rota.open(context), key, entity);
    }

    /**
     * Wire layout: opcode 15, the level, the entry count, each entry, the id string and the batch
     * int; the reply is a count-prefixed string array decoded by StringArrayCallback.
     */
    @Override
    public void sendStreamRequest(Callback<String[]> callback, Level level, PurchaseRecord.Entry[] entries, String id, int batch) {
        try {
            Request outbound = openReadOnlySession();
            outbound.writeByte((byte) 15);
            Level.SERIALIZER.write(outbound, level);
            // For two entries this writes 2 and then both entries in array order; a null array
            // throws NullPointerException here, which the catch passes to onError before send is
            // reached.
            outbound.writeInt(entries.length);
            for (int i = 0; i < entries.length; i++) {
                PurchaseRecord.Entry.SERIALIZER.write(outbound, entries[i]);
            }
            outbound.writeString(id);
            outbound.writeInt(batch);
            outbound.send(new StringArrayCallback(this, callback));
        } catch (Exception x) {
            // Reached for exceptions from opening the session, writing or sending; errors carried
            // in the reply arrive later through the decoder.
            callback.onError(x);
        }
    }

    /**
     * Sends the product id after opcode 20 and reads a boolean answer through
     * BooleanIdentityCallback.
     */
    @Override
    public void checkProductId(Callback<Boolean> callback, Product.ProductId productId) {
        try {
            Request outbound = openReadOnlySession();
            outbound.writeByte((byte) 20);
            Product.ProductId.adapter.write(outbound,productId);
            outbound.send(new BooleanIdentityCallback(this, callback));
        } catch (Exception x) {
            callback.onError(x);
        }
    }

    /**
     * Same reply shape as checkProductId, but with opcode 19, a PurchaseId argument and
     * BooleanFlagCallback as decoder.
     */
    @Override
    public void fetchItems(Callback<Boolean> callback, Purchase2.PurchaseId lastSync) {
        try {
            Request outbound = openReadOnlySession();
            outbound.writeByte((byte) 19);
            Purchase2.PurchaseId.SERIALIZER.write(outbound,lastSync);
            outbound.send(new BooleanFlagCallback(this, callback));
        } catch (Exception x) {
            callback.onError(x);
        }
    }

    /**
     * Sends a ProductType after opcode 3; PurchaseIdCallback decodes the PurchaseId that comes
     * back.
     */
    @Override
    public void queryState(Callback<Purchase2.PurchaseId> callback, Purchase2.ProductType key) {
        try {
            Request outbound = openReadOnlySession();
            outbound.writeByte((byte) 3);
            Purchase2.ProductType.SERIALIZER.write(outbound,key);
            outbound.send(new PurchaseIdCallback(this, callback));
        } catch (Exception x) {
            callback.onError(x);
        }
    }

    /**
     * Writes one Purchase with Purchase.CODEC after opcode 42; the reply carries no value, only
     * success or an error.
     */
    @Override
    public void writeElement(Action callback, Purchase purchase) {
        try {
            Request outbound = openReadOnlySession();
            outbound.writeByte((byte) 42);
            Purchase.CODEC.write(outbound,purchase);
            outbound.send(new ElementWriteCallback(this, callback));
        } catch (Exception x) {
            callback.onError(x);
        }
    }

    @Override
    public void writeElements(Action callback, Purchase[] items) {
        try {
            Request outbound = openReadOnlySession();
            outbound.writeByte((byte) 43);
            // Count-first like sendStreamRequest; an empty array still sends a request whose count
            // is 0.
            outbound.writeInt(items.length);
            for (int i = 0; i < items.length; i++) {
                Purchase.CODEC.write(outbound,items[i]);
            }
            outbound.send(new ElementArrayCallback(this, callback));
        } catch (Exception x) {
            callback.onError(x);
        }
    }

    /**
     * Opcode 4 followed by the whole Purchase2; sendState writes the identical body under opcode
     * 5, so only the opcode and the decoder class tell the two apart.
     */
    @Override
    public void writeState(Action callback, Purchase2 cartEntry) {
        try {
            Request outbound = openReadOnlySession();
            outbound.writeByte((byte) 4);
            Purchase2.SERIALIZER.write(outbound, cartEntry);
            outbound.send(new StateWriteCallback(this, callback));
        } catch (Exception x) {
            callback.onError(x);
        }
    }

    @Override
    public void sendState(Action callback, Purchase2 cart) {
        try {
            Request outbound = openReadOnlySession();
            outbound.writeByte((byte) 5);
            Purchase2.SERIALIZER.write(outbound, cart);
            outbound.send(new StateSendCallback(this, callback));
        } catch (Exception x) {
            callback.onError(x);
        }
    }

    /**
     * Opcode 16, then the string and the User in that order; StringValueCallback completes the
     * Action.
     */
    @Override
    public void writeNamedValue(Action callback, String value, User identity) {
        try {
            Request outbound = openReadOnlySession();
            outbound.writeByte((byte) 16);
            outbound.writeString(value);
            User.serializer.write(outbound, identity);

            outbound.send(new StringValueCallback(this, callback));
        } catch (Exception x) {
            callback.onError(x);
        }
    }

    /**
     * writeDescriptor and sendDescriptor encode a Product the same way with Product.adapter and
     * differ only in opcode, 8 here and 7 below, and in their decoder class.
     */
    @Override
    public void writeDescriptor(Action callback, Product data1) {
        try {
            Request outbound = openReadOnlySession();
            outbound.writeByte((byte) 8);
            Product.adapter.write(outbound, data1);
            outbound.send(new DescriptorWriteCallback(this, callback));
        } catch (Exception x) {
            callback.onError(x);
        }
    }

    @Override
    public void writeStringValue(Action callback, String value) {
        try {
            Request outbound = openReadOnlySession();
            outbound.writeByte((byte) 17);
            outbound.writeString(value);
            outbound.send(new StringWriteCallback(this, callback));
        } catch (Exception x) {
            callback.onError(x);
        }
    }

    @Override
    public void sendDescriptor(Action callback, Product product) {
        try {
            Request outbound = openReadOnlySession();
            outbound.writeByte((byte) 7);
            Product.adapter.write(outbound, product);
            outbound.send(new DescriptorSendCallback(this, callback));
        } catch (Exception x) {
            callback.onError(x);
        }
    }

    /**
     * Requests by User under opcode 18; FetchRecordCallback decodes an
     * ExchangeRate.ExchangeRateTable from the reply.
     */
    @Override
    public void fetchRecord(Callback<ExchangeRate.ExchangeRateTable> callback, User identity) {
        try {
            Request outbound = openReadOnlySession();
            outbound.writeByte((byte) 18);
            User.serializer.write(outbound, identity);
            outbound.send(new FetchRecordCallback(this, callback));
        } catch (Exception x) {
            callback.onError(x);
        }
    }

    /**
     * Fields go out as user, start id, count as a long, end id; any non-zero count, a negative one
     * included, is sent as is.
     */
    @Override
    public void writeRange(Action callback, User identity, Purchase2.PurchaseId offset, long limit, Purchase2.PurchaseId until) {
        // A zero-length range completes at once without a request
        if (limit != 0L) {
            try {
                Request outbound = openReadOnlySession();
                outbound.writeByte((byte) 14);
                User.serializer.write(outbound, identity);
                Purchase2.PurchaseId.SERIALIZER.write(outbound, offset);
                outbound.writeLong(limit);
                Purchase2.PurchaseId.SERIALIZER.write(outbound, until);
                outbound.send(new RangeWriteCallback(this, callback));
            } catch (Exception x) {
                callback.onError(x);
            }
        } else {
            callback.onDone();
        }
    }

    /**
     * Only opcode 22 is written; CoinPricingCallback reads the CoinPricing reply.
     */
    @Override
    public void fetchHeader(Callback<CoinPricing> callback) {
        try {
            Request outbound = openReadOnlySession();
            outbound.writeByte((byte) 22);
            outbound.send(new CoinPricingCallback(this, callback));
        } catch (Exception x) {
            callback.onError(x);
        }
    }
}
