/*
 * Connects to the "account" channel and supplies the three serializers the inherited
 * AbstractRemoteCacheClient works with: User encodes keys, Account decodes rows, and
 * QueryOptions.ADAPTER handles the query options. Every AccountStub therefore encodes its options
 * through the single shared QueryOptionsAdapter instance.
 */
package app.chat.roster.mandate;

import app.loader2.Serializer;
import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.account.status.Account;
import app.account.status.User;
import app.net.client.Connector;

public final class AccountStub extends AbstractRemoteCacheClient<Account, User, QueryOptions> implements AccountService {
    public AccountStub(Connector client, Keyring.SecretKey key, Member user) {
        super(client, key, user);
    }

    /**
     * Opens the connection from the RotaEntry under the given topic and the channel name account,
     * then passes it, the key and the member to the constructor.
     */
    public static AccountStub create(RotaEntry doc, String subscriptions_topic, Keyring.SecretKey user_creds, Member member) {
        return new AccountStub(doc.open(subscriptions_topic, "account"), user_creds, member);
    }

    @Override
    public Serializer<User> createEncoder() {
        return User.serializer;
    }

    @Override
    public Serializer<QueryOptions> getQueryCodec() {
        return QueryOptions.ADAPTER;
    }

    @Override
    public Serializer<Account> createDecoder() {
        return Account.serializer;
    }
}
