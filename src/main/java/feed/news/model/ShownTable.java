/*
 * Remote cache client type keyed by User and yielding Binding values.
 */
package feed.news.model;

import app.account.status.User;
import app.cache.loader.callback.RemoteCacheClient;
import app.data.codec.Binding;

public interface ShownTable extends RemoteCacheClient<Binding, User, Object> {

}
