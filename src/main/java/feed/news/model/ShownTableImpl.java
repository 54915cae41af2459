/*
 * Concrete shown table client: it opens its connector with the "shown" suffix, encodes keys with
 * User.serializer and decodes results with Binding.CODEC.
 */
package feed.news.model;

import app.account.status.User;
import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.data.codec.Binding;
import app.loader2.Serializer;
import app.net.client.Connector;

public class ShownTableImpl extends AbstractRemoteCacheClient<Binding, User, Object>
    implements ShownTable {
  public ShownTableImpl(Connector connector, Keyring.SecretKey secret, Member context) {
    super(connector, secret, context);
  }

  public static final ShownTableImpl create(RotaEntry entry, String name, Keyring.SecretKey secret,
      Member context) {
    // The name is the feed type; NewsFeed.create passes "news" here.
    return new ShownTableImpl(entry.open(name, "shown"), secret, context);
  }

  public Serializer<User> createEncoder() {
    return User.serializer;
  }

  public Serializer<Binding> createDecoder() {
    return Binding.CODEC;
  }
}
