/*
 * Turns each entry-service call into a request on a session from openReadOnlySession: a one-byte
 * operation code (2 list, 3 create, 4 update, 5 delete), then the arguments in a fixed order. Each
 * request is sent with a handler specific to that call. The handler reads a success flag, then
 * either notifies the callback or decodes an AppError and passes it to onError. Any exception
 * thrown while opening the session or writing the request also goes to the callback's onError, so
 * every outcome reaches the caller through the callback.
 */
package app.rpc.client2;

import app.account.status.User;
import app.api.docs.RotaEntry;
import app.cache.entry.EntryWrapper;
import app.crypto.identity.Keyring.SecretKey;
import app.crypto.identity.Member;
import app.dbio.rpc.DbClient;
import app.film.Picture;
import app.id.Level;
import app.net.client.Connector;
import app.net.stream.ConnectionHandle.StreamSession;
import app.render.task.Action;
import app.render.task.Callback;

/** Client stub sending remote calls to the entry service
  */
public final class ClientStub extends DbClient implements ClientApi{

  /** Constructor
    * @param connector Connector to host
    * @param privkey Client key for authentication
    * @param service Service to send remote-calls to
    */
  public ClientStub(Connector connector, SecretKey privkey, Member service){
    super(connector, privkey, service);
  }

  /** Create client from rota
    * @param rota Rota to read bindings from
    * @param service Unique ID of service binding
    * @param privkey Client key for authentication
    * @param servicekey Public-key of service
    * @return Created client
    */
  public static ClientStub open(RotaEntry rota, String service,
                               SecretKey privkey, Member servicekey){
    // The string service picks a binding in the rota, which yields the connector; the separate
    // servicekey is the Member passed on to the superclass.
    return new ClientStub(rota.open(service), privkey, servicekey);
  }

  /** Delete `entry` */
  @Override
  public void delete(Action callback, EntryWrapper entry){
    try{
      StreamSession con = openReadOnlySession(); {
        // Code 5 selects delete; only the entry follows it.
        con.writeByte((byte) 5);
        EntryWrapper.CODEC.write(con, entry);
      } con.send(new DeleteHandler(this, callback));
    }catch(Exception err){
      // Failures before sending, such as a session that cannot open or an entry that cannot be
      // encoded, reach the caller here instead of being thrown.
      callback.onError(err);
    }
  }

  /** Update `entry` */
  @Override
  public void update(
    Action callback,
    EntryWrapper entry,
    User author,
    String email,
    String iconref,
    Picture icon,
    int format,
    String payload,
    String[] references,
    String policy,
    SecretKey readkey,
    boolean cached,
    boolean retain,
    Level level
  ){
    try{
      StreamSession con = openReadOnlySession(); {
        // Code 4 is the only thing that tells this request apart from create, which writes the
        // same fields in the same order.
        con.writeByte((byte) 4);
        EntryWrapper.CODEC.write(con, entry);
        User.serializer.write(con, author);
        con.writeString(email);
        con.writeString(iconref);
        Picture.FACTORY.write(con, icon);
        con.writeInt(format);
        con.writeString(payload);
        // The count goes first, so the reader knows how many strings follow; for example,
        // {"a","b"} is written as 2, "a", "b". A null array throws here, and the catch passes that
        // to the callback.
        con.writeInt(references.length);
        for(int i = 0; i < references.length; ++i) con.writeString(references[i]);
        con.writeString(policy);
        SecretKey.adapter.write(con, readkey);
        con.writeBoolean(cached);
        con.writeBoolean(retain);
        Level.SERIALIZER.write(con, level);
      } con.send(new UpdateHandler(this, callback));
    }catch(Exception err){
      callback.onError(err);
    }
  }

  /** Store new `entry` */
  @Override
  public void create(
    Action callback,
    EntryWrapper entry,
    User author,
    String email,
    String iconref,
    Picture icon,
    int format,
    String payload,
    String[] references,
    String policy,
    SecretKey readkey,
    boolean cached,
    boolean retain,
    Level level
  ){
    try{
      StreamSession con = openReadOnlySession(); {
        // Code 3 marks a create; the rest of the layout matches update field for field.
        con.writeByte((byte) 3);
        EntryWrapper.CODEC.write(con, entry);
        User.serializer.write(con, author);
        con.writeString(email);
        con.writeString(iconref);
        Picture.FACTORY.write(con, icon);
        con.writeInt(format);
        con.writeString(payload);
        con.writeInt(references.length);
        for(int i = 0; i < references.length; ++i) con.writeString(references[i]);
        con.writeString(policy);
        SecretKey.adapter.write(con, readkey);
        con.writeBoolean(cached);
        con.writeBoolean(retain);
        Level.SERIALIZER.write(con, level);
      } con.send(new CreateHandler(this, callback));
    }catch(Exception err){
      callback.onError(err);
    }
  }

  /** Fetch an entry; the result is passed to `callback` */
  @Override
  public void list(Callback<EntryWrapper> callback){
    try{
      StreamSession con = openReadOnlySession(); {
        // List sends only its code; ListHandler decodes the returned EntryWrapper.
        con.writeByte((byte) 2);
      } con.send(new ListHandler(this, callback));
    }catch(Exception err){
      callback.onError(err);
    }
  }
}
