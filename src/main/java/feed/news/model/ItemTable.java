/*
 * Remote cache client type keyed by Session.SessionId and yielding Session values.
 */
package feed.news.model;

import app.cache.loader.callback.RemoteCacheClient;
import app.data.codec.Session;

public interface ItemTable extends RemoteCacheClient<Session, Session.SessionId, Object> {

}
