/*
 * Remote cache client for EventPlan items keyed by RoomId. submit writes a page request and sends
 * it with an EventReadCallback. That callback decodes the reply and calls back through trackEvent
 * and deliver, so items reach registerItem and the page reaches completeRequest.
 */
package app.sync.stream;

import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.render.task.Callback;
import app.event.plan.EventPlan;
import app.event.plan.RoomId;
import app.id.IdList;
import app.id.Identifiable;
import app.id.Stamp;
import app.loader2.Serializer;
import app.net.client.Connector;

public class EventStream extends AbstractRemoteCacheClient<EventPlan, RoomId, Object> implements EventService {

  public EventStream(Connector connector, Keyring.SecretKey key, Member author) {
    super(connector, key, author);
  }

  public static Identifiable trackEvent(EventStream stream, Identifiable item) {
    stream.registerItem(item);
    return item;
  }

  @Override
  public Serializer<RoomId> createEncoder() {
    return RoomId.SERIALIZER;
  }

  @Override
  public Serializer<EventPlan> createDecoder() {
    return EventPlan.SERIALIZER;
  }

  public static void deliver(EventStream stream, Callback callback, IdList result,
      boolean downloadAll) {
    stream.completeRequest(callback, result, downloadAll);
  }

  @Override
  public void submit(Callback<IdList<EventPlan, RoomId>> callback, long lastId,
      long count, Stamp progress, boolean downloadAll) {
    try {
      var out = openReader();
      // request code
      out.writeByte((byte) 21);
      out.writeLong(lastId);
      out.writeLong(count);
      Stamp.codec.writeValue(out, progress);
      out.writeFlag(downloadAll);
      // The same downloadAll value goes both into the request and into the callback, which passes
      // it on to completeRequest.
      out.send(new EventReadCallback(this, callback, downloadAll));
    } catch (Exception e) {
      // Failures while opening, writing or sending reach the callback rather than the caller, so
      // errors show up only through onError.
      callback.onError(e);
    }
  }

  public static EventStream create(RotaEntry entry, String name, Keyring.SecretKey cipher,
      Member author) {
    return new EventStream(entry.open(name, "event"), cipher, author);
  }
}
