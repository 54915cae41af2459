/*
 * Remote cache client for Match items keyed by Match.MatchId. It adds no request logic of its own
 * and only supplies the connector and the serializer pair that AbstractRemoteCacheClient uses for
 * keys and items.
 */
package app.sync.stream;

import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.event.plan.Match;
import app.loader2.Serializer;
import app.net.client.Connector;

public class CollectionStream extends AbstractRemoteCacheClient<Match, Match.MatchId, Object> implements StreamService {

  public CollectionStream(Connector connector, Keyring.SecretKey cipher, Member author) {
    super(connector, cipher, author);
  }

  public static CollectionStream create(RotaEntry entry, String name,
      Keyring.SecretKey cipher, Member author) {
    // The connector is opened on the entry under the given name with the fixed label "setup". The
    // other stream factories in this package use their own labels.
    return new CollectionStream(entry.open(name, "setup"), cipher, author);
  }

  @Override
  public Serializer<Match.MatchId> createEncoder() {
    return Match.MatchId.SERIALIZER;
  }

  @Override
  public Serializer<Match> createDecoder() {
    return Match.serializer;
  }
}
