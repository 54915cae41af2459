/*
 * Declares the item operations a client sends to the server; each is asynchronous and reports
 * through its first argument, either a Callback carrying a value or an Action that only signals
 * completion or error.
 */
package app.topic.rpc;

import app.account.status.User;
import app.chat.discussion.ScopeRef;
import app.chat.discussion.TopicId;
import app.crypto.identity.Member;
import app.dbio.rpc.DbApi;
import app.film.Picture;
import app.render.task.Action;
import app.render.task.Callback;

public interface ItemApi
    extends DbApi, Member {

  void getItemInfo(Callback<ScopeRef> callback, User item, User account);

  void hasItem(Callback<Boolean> callback, ScopeRef scope, User account);

  void queryItems(Callback<TopicId> callback, ScopeRef scope, User item, User account, String text, Picture icon, Picture config);

  void confirmConfig(Action callback, TopicId topicId);

  void subscribeItem(Action callback, ScopeRef scope, User item, User account, TopicId topicId, long time);

  void publishItem(Action callback, ScopeRef scope, User item, boolean isPublic);

  /**
   * Takes the same parameters as queryItems; ItemClient sends it under a different request code
   * and reply handler.
   */
  void queryItemsAsync(Callback<TopicId> callback, ScopeRef scope, User item, User account, String text, Picture icon, Picture config);
}
