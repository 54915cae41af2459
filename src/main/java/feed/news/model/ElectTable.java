/*
 * Remote cache client for the elect table, keyed by Session.SessionId and yielding Session values,
 * with Object as its third type argument.
 */
package feed.news.model;

import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.data.codec.Session;
import app.loader2.Serializer;
import app.net.client.Connector;

public final class ElectTable extends AbstractRemoteCacheClient<Session, Session.SessionId, Object>
    implements ItemTable {
  public ElectTable(Connector connector, Keyring.SecretKey secret, Member context) {
    super(connector, secret, context);
  }

  public static final ElectTable create(RotaEntry entry, String name, Keyring.SecretKey secret,
      Member context) {
    // Opens the connector under the given name with the "elect" suffix; NewsFeed.create passes
    // "news" as the name.
    return new ElectTable(entry.open(name, "elect"), secret, context);
  }

  public Serializer<Session.SessionId> createEncoder() {
    return Session.SessionId.CODEC;
  }

  public Serializer<Session> createDecoder() {
    return Session.CODEC;
  }
}
