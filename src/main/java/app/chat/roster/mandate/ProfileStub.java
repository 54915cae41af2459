/*
 * Client for the "profile" channel. Through the inherited remote cache client, User values are
 * encoded as keys and Doc rows are decoded. It uses the same User.serializer as AccountStub for
 * its keys but decodes Doc instead of Account and takes no query codec.
 */
package app.chat.roster.mandate;

import app.loader2.Serializer;
import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.account.status.Doc;
import app.account.status.User;
import app.net.client.Connector;

public class ProfileStub extends AbstractRemoteCacheClient<Doc, User, Object> implements ProfileService {
    public ProfileStub(Connector client, Keyring.SecretKey key, Member user) {
        super(client, key, user);
    }

    public static ProfileStub create(RotaEntry doc, String subscriptions_topic, Keyring.SecretKey user_creds, Member member) {
        return new ProfileStub(doc.open(subscriptions_topic, "profile"), user_creds, member);
    }

    @Override
    public Serializer<User> createEncoder() {
        return User.serializer;
    }

    @Override
    public Serializer<Doc> createDecoder() {
        return Doc.serializer;
    }
}
