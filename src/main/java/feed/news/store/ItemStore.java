/*
 * Item store type that is both a Database and a Member.
 */
package feed.news.store;

import app.crypto.identity.Member;
import app.dbio.rpc.Database;

public interface ItemStore extends Database, Member {
}
