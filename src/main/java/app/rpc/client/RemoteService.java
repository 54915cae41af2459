/*
 * Declares five remote calls on top of DbApi and Member. Each returns nothing and delivers its
 * result or error through the Callback passed in, whose type parameter fixes the shape of the
 * decoded reply.
 */
package app.rpc.client;

import app.account.status.User;
import app.billing.purchase.PurchaseData;
import app.crypto.identity.Member;
import app.dbio.rpc.DbApi;
import app.distribution.Market;
import app.id.Pair;
import app.render.task.Callback;
import app.shop.model.CardPurchase;
import app.shop.model.Purchase;
import app.shop.model.Purchase2;
import app.shop.model.Token;
import app.shop.model.WalletLink;

public interface RemoteService extends DbApi, Member
{
    public void sendQuery(Callback<Purchase> callback, String appId, User account, Token prop, CardPurchase model, String userId);

    public void sendUpdate(Callback<Pair<String, Pair<Market, String>>> callback, String appId, User account, Token prop, WalletLink data, String message);

    public void loadItems(Callback<Pair<PurchaseData, Purchase2.PurchaseRef[]>> callback, String nonce);

    public void fetchByKey(Callback<Purchase> callback, Market itemType, String transactionId);

    public void fetchAll(Callback<Purchase[]> callback, User account);
}
