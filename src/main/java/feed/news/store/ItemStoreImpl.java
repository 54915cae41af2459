/*
 * Database client for the feed's item store, connected through a connector opened from a
 * RotaEntry.
 */
package feed.news.store;

import app.api.docs.RotaEntry;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.dbio.rpc.DbClient;
import app.net.client.Connector;

public final class ItemStoreImpl extends DbClient implements ItemStore {
  public ItemStoreImpl(Connector connector, Keyring.SecretKey secret, Member context) {
    super(connector, secret, context);
  }

  public static final ItemStoreImpl create(RotaEntry entry, String name, Keyring.SecretKey secret,
      Member context) {
    // Unlike the tables, this opens the connector under the name alone, with no suffix.
    return new ItemStoreImpl(entry.open(name), secret, context);
  }
}
