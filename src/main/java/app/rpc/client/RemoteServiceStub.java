/*
 * Carries out each RemoteService call by opening a session on DbClient, writing a leading byte and
 * then the arguments, and handing the stream to a handler that decodes the reply into the
 * callback. Any exception raised while building or sending a request is caught and passed to that
 * same callback, so these methods never throw. The RSA cipher built from the constructor's key is
 * used only by sendQuery.
 */
package app.rpc.client;

import app.account.status.User;
import app.api.docs.RotaEntry;
import app.billing.purchase.PurchaseData;
import app.crypto.cipher.AesCipher;
import app.crypto.cipher.RsaCipher;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.dbio.rpc.DbClient;
import app.distribution.Market;
import app.id.Pair;
import app.net.client.Connector;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;
import app.shop.model.CardPurchase;
import app.shop.model.Purchase;
import app.shop.model.Purchase2;
import app.shop.model.Token;
import app.shop.model.WalletLink;

public final class RemoteServiceStub
        extends DbClient
        implements RemoteService
{
    /**
     * Built once from cipherKey in the constructor; sendQuery uses it to encrypt each request's
     * fresh AES key.
     */
    private RsaCipher cipher;

    public static RemoteServiceStub create(RotaEntry rota,
                                           String appId, Keyring.SecretKey key,
                                           Member member, String publicKey)
    {
        // Opens a Connector from the rota entry for the given app id and passes it, with the
        // remaining arguments, to the constructor.
        return new RemoteServiceStub(rota.open(appId), key,
                member, publicKey);
    }

    public RemoteServiceStub(Connector connector, Keyring.SecretKey key,
                             Member member, String cipherKey)
    {
        super(connector, key, member);

        cipher = new RsaCipher(cipherKey);
    }

    @Override
    public void fetchAll(Callback<Purchase[]> callback, User account)
    {
        try
        {
            // Every call opens its own session; no stream is shared between requests.
            ConnectionHandle.Stream stream = super.openReadOnlySession();
            // The leading byte is followed by the arguments in a fixed order, and the server must
            // read them in that same order.
            stream.writeByte((byte) 1);

            User.serializer.writeValue(stream, account);
            // send is reached only after every argument is written; the handler then decodes the
            // reply into the callback.
            stream.send(new ArrayResultHandler(this, callback));
        }
        catch (Exception e) {
            // Any failure before send, such as a serializer or connection error, goes to the
            // callback and no request is sent.
            callback.onError(e);
        }
    }

    @Override
    public void loadItems(Callback<Pair<PurchaseData, Purchase2.PurchaseRef[]>> callback, String nonce)
    {
        try
        {
            ConnectionHandle.Stream stream = super.openReadOnlySession();
            stream.writeByte((byte) 10);

            // The nonce string is the only argument after the leading byte.
            stream.writeString(nonce);
            stream.send(new ListResultHandler(this, callback));
        }
        catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void sendQuery(Callback<Purchase> callback, String appId,
                          User account, Token prop,
                          CardPurchase model, String userId)
    {
        try
        {
            ConnectionHandle.Stream stream = super.openReadOnlySession();
            stream.writeByte((byte) 12);

            // Fields follow in the order app id, account, token, user id, then the encrypted key
            // and the encrypted body.
            stream.writeString(appId);
            User.serializer.writeValue(stream, account);

            Token.CODEC.writeValue(stream, prop);
            stream.writeString(userId);

            // The model is sent encrypted with a fresh AES key, which is itself sent RSA-encrypted
            byte[] secKey = AesCipher.generateKey();
            // This local cipher shadows the field, so the RSA cipher has to be reached as
            // this.cipher on the next line; renaming either one carelessly swaps which cipher
            // encrypts the key and which the body.
            AesCipher cipher = new AesCipher(secKey);

            byte[] encryptedKey = this.cipher.encrypt(secKey);
            byte[] body = cipher.encrypt(Purchase2.serializer
                    .toBytes(model));

            // The encrypted key is written before the body, so the server must read them in this
            // order.
            stream.writeBytes(encryptedKey);
            stream.writeBytes(body);

            // The reply is decoded by ValueResultHandler as one Purchase.
            stream.send(new ValueResultHandler(this, callback));
        }
        catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void sendUpdate(Callback<Pair<String, Pair<Market, String>>> callback, String appId,
                           User account, Token prop,
                           WalletLink data, String message)
    {
        try
        {
            ConnectionHandle.Stream stream = super.openReadOnlySession();
            stream.writeByte((byte) 13);

            stream.writeString(appId);
            User.serializer.writeValue(stream, account);

            Token.CODEC.writeValue(stream, prop);
            // Unlike the model in sendQuery, this WalletLink goes through Purchase2.serializer
            // directly onto the stream, without encryption.
            Purchase2.serializer.writeValue(stream, data);

            stream.writeString(message);
            // The reply is decoded by PairResultHandler into the nested Pair named in the callback
            // type.
            stream.send(new PairResultHandler(this, callback));
        }
        catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void fetchByKey(Callback<Purchase> callback, Market itemType, String transactionId)
    {
        try
        {
            ConnectionHandle.Stream stream = super.openReadOnlySession();
            stream.writeByte((byte) 14);

            // The Market is written with its own serializer before the transaction id string.
            Market.serializer.writeValue(stream, itemType);
            stream.writeString(transactionId);

            // The reply is decoded by ItemResultHandler as one Purchase.
            stream.send(new ItemResultHandler(this, callback));
        }
        catch (Exception e) {
            callback.onError(e);
        }
    }
}
