/*
 * Remote cache client type for entries, with Token keys, Document values and Entry queries.
 */
package feed.news.model;

import app.cache.loader.callback.RemoteCacheClient;
import app.data.codec.Document;
import app.data.codec.Token;

public interface EntryTable extends RemoteCacheClient<Document, Token, Entry> {

}
