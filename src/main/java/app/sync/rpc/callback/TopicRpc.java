/*
 * Declares the topic operations a client can issue over the database RPC layer. Each is
 * asynchronous: results and failures come back only through the Callback passed first, typed by
 * what the reply decodes to. C is the type of the table argument, which an implementation writes
 * with its own serializer.
 */
package app.sync.rpc.callback;

import app.account.status.User;
import app.chat.entry.ChatBatch;
import app.chat.entry.ChatEntry;
import app.crypto.identity.Member;
import app.dbio.rpc.DbApi;
import app.id.Box;
import app.render.task.Callback;

public interface TopicRpc<C extends Box>
        extends DbApi, Member {
    void fetchServerTime(Callback<Long> callback);

    void setExpiry(Callback<ChatBatch> callback, C table, long expiry, boolean typing);

    void addTopic(Callback<ChatEntry> callback, C table, String name);

    void addTopicWithScope(Callback<ChatEntry> callback, C table, String name, User scopeRef);

    void addTopicPair(Callback<ChatEntry> callback, C table, String name, String description);

    void removeTopic(Callback<ChatEntry> callback, C table, String name);

    void listScopes(Callback<User[]> callback, C table);
}
