package app.chat.sync;

import app.account.status.User;
import app.api.docs.RotaEntry;
import app.chat.entry.ChatBatch;
import app.chat.entry.ChatEntry;
import app.chat.roster.UserManager;
import app.clock.sync.DateFormatter;
import app.crypto.identity.Keyring.SecretKey;
import app.id.Box;
import app.loader2.Serializer;
import net.elrara.HostPortList;
import app.network.managers.CachingSource;
import app.render.task.Callback;
import app.sync.rpc.callback.TopicRpc;
import app.sync.rpc.callback.TopicRpcClient;

/**
 * Chat manager
 */
public final class ChatManager<C extends Box.ComparableBox>
    extends CachingSource
{

  /** Chat Type key */
  public static final CachingSource.Tag chatType = new CachingSource.Tag("chat");

  /** Creates chat source */
  public ChatManager(UserManager user, TopicRpc<C> source)
  {
    super(user, source);
  }

  /**
   * Creates new chat source
   */
  public static <C extends Box.ComparableBox> ChatManager<C> createChat(UserManager user, HostPortList addresses, String sid, SecretKey secret, String id,
      Serializer<C> coder)
  {
    // An ad hoc spec is built here with a null first field and the default date formatter.
    RotaEntry spec = new RotaEntry(null, DateFormatter.DEFAULT, addresses, secret, sid);
    return createChatFromSpec(user, spec, id, coder);
  }

  public String getName()
  {
    return chatType.getValue();
  }

  /**
   * Creates chat source from spec
   */
  public static <C extends Box.ComparableBox> ChatManager<C> createChatFromSpec(UserManager user, RotaEntry spec, String salt, Serializer<C> coder)
  {
    // The chat type key qualifies the salt to name the backend topic.
    return new ChatManager<C>(user, TopicRpcClient.create(spec, chatType.join(salt), spec.getSalt(), user, coder));
  }

  /**
   * Returns source backend
   */
  @Override
  public TopicRpc<C> getBackend()
  {
    return (TopicRpc<C>) super.getBackend();
  }

  /**
   * Creates a session pointing to a channel associated with this source
   */
  public ChatSession<C> openSession(String channel)
  {
    // A session opened this way has a null client and sync and clan mode off.
    return openSessionFor(channel, null);
  }

  /**
   * Creates a session pointing to a channel associated with this source
   */
  public ChatSession<C> openSessionFor(String channel, C client)
  {
    // Sync and clan mode are always off here; only newSession can enable them.
    return newSession(channel, client, false, false);
  }

  /**
   * Creates a session pointing to a channel associated with this source
   */
  public ChatSession<C> newSession(String channel, C client, boolean sync, boolean clan)
  {
    return new ChatSession<C>(this, client, channel, sync, clan);
  }

  /**
   * Posts server time request
   */
  public void fetchServerTime(Callback<Long> callback)
  {
    getBackend().fetchServerTime(callback);
  }

  /**
   * Posts chat command request
   */
  public void sendCommand(Callback<ChatEntry> callback, C client, String command)
  {
    getBackend().addTopic(callback, client, command);
  }

  /**
   * Posts chat item addition request
   */
  public void sendItem(Callback<ChatEntry> callback, C client, String message, User item)
  {
    getBackend().addTopicWithScope(callback, client, message, item);
  }

  /**
   * Posts private message request
   */
  public void sendMessageTo(Callback<ChatEntry> callback, C client, String pmid, String message)
  {
    getBackend().addTopicPair(callback, client, pmid, message);
  }

  /**
   * Posts chat message addition request
   */
  public void sendMessage(Callback<ChatEntry> callback, C client, String message)
  {
    // Plain messages are posted through the backend's removeTopic call.
    getBackend().removeTopic(callback, client, message);
  }

  /**
   * Posts users-list request
   */
  public void loadUsers(Callback<User[]> callback, C client)
  {
    // The callback receives the connected users array.
    getBackend().listScopes(callback, client);
  }

  /**
   * Posts chat sync request
   */
  public void requestSync(Callback<ChatBatch> callback, C client, long date, boolean includeSU)
  {
    // The date argument is the session's last-update value, so the backend can return entries
    // after it.
    getBackend().setExpiry(callback, client, date, includeSU);
  }
}
