/*
 * Remote cache client for game sessions keyed by GameAddress, reached over a multi-channel
 * connection named "sheet". It sends two requests: one for a single location, answered through
 * EnrolResponseHandler, and one for a list of locations, answered through SheetResponseHandler.
 * Both handlers decode GameSession values and call back into the static helpers, which wrap the
 * inherited wrapResult and deliverItem.
 */
package app.game.session.request;

import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Member;
import app.crypto.identity.Keyring.SecretKey;
import app.game.model.GameAddress;
import app.game.model.Location;
import app.game.model.GameSession;
import app.id.Identifiable;
import app.id.IdList;
import app.loader2.Serializer;
import net.elrara.HostPortList;
import app.net.client.Connector;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class SheetRequest extends AbstractRemoteCacheClient<GameSession, GameAddress, Object> implements SheetService {
   public SheetRequest(Connector connector, SecretKey secretKey, Member member) {
      super(connector, secretKey, member);
   }

   public Serializer<GameSession> createDecoder() {
      return GameSession.serializer;
   }

   public Serializer<GameAddress> createEncoder() {
      return GameAddress.serializer;
   }

   @Override
   public void fetchOpponentsForGame(Callback<IdList<GameSession, GameAddress>> callback, long from, long to, Location location) {
      // The interface forms always send includeAll as false.
      this.fetchOpponentsForGame(callback, from, to, location, false);
   }

   public void fetchOpponentsForGame(Callback<IdList<GameSession, GameAddress>> callback, long from, long to, Location location, boolean includeAll) {
      try {
         // Single-location layout: a leading byte 1, the from and to longs, the serialized
         // location, then the includeAll flag.
         ConnectionHandle.Writer writer = this.openReader();
         writer.writeByte((byte)1);
         writer.writeLong(from);
         writer.writeLong(to);
         Location.serializer.writeValue(writer, location);
         writer.writeBoolean(includeAll);
         writer.send(new EnrolResponseHandler(this, callback, includeAll));
      } catch (Exception e) {
         // Failures while opening or writing are reported to the callback, and no handler is
         // registered in that case.
         callback.onError(e);
      }

   }

   @Override
   public void fetchOpponentList(Callback<IdList<GameSession, GameAddress>> callback, long from, long to, IdList.ObjectListCopy<Location> locations) {
      this.fetchOpponentList(callback, from, to, locations, false);
   }

   public void fetchOpponentList(Callback<IdList<GameSession, GameAddress>> callback, long from, long to, IdList.ObjectListCopy<Location> locations, boolean includeAll) {
      try {
         // List layout: a leading byte 3, from, to, the location count, each location in list
         // order, then includeAll. For example, two locations give one byte, three longs (from,
         // to, 2), two serialized locations and one boolean.
         ConnectionHandle.Writer writer = this.openReader();
         writer.writeByte((byte)3);
         writer.writeLong(from);
         writer.writeLong(to);
         // The count is written before the locations so the reader knows how many to read; an
         // empty list sends a count of zero and no locations.
         writer.writeLong(locations.size());

         for(long i = 0L; i < locations.size(); ++i) {
            Location.serializer.writeValue(writer, locations.get(i));
         }

         writer.writeBoolean(includeAll);
         writer.send(new SheetResponseHandler(this, callback, includeAll));
      } catch (Exception e) {
         callback.onError(e);
      }

   }

   /**
    * recordSheet and recordSheetEntry behave the same; the single-location and list handlers each
    * use their own.
    */
   public static Identifiable recordSheet(SheetRequest request, Identifiable entry) {
      request.wrapResult(entry);
      return entry;
   }

   /**
    * Passes includeAll through to deliverItem with the decoded list.
    */
   public static void sendSheet(SheetRequest request, Callback callback, IdList list, boolean includeAll) {
      request.deliverItem(callback, list, includeAll);
   }

   public static Identifiable recordSheetEntry(SheetRequest request, Identifiable entry) {
      request.wrapResult(entry);
      return entry;
   }

   public static void sendSheetEntries(SheetRequest request, Callback callback, IdList list, boolean includeAll) {
      request.deliverItem(callback, list, includeAll);
   }

   public static SheetRequest create(HostPortList hosts, String s, String s2, SecretKey secretKey, Member member) {
      // Same setup as EnrolRequest.create, with the channel name "sheet".
      return new SheetRequest(AbstractRemoteCacheClient.createMultiChannel(hosts, s, s2, "sheet", 90000L), secretKey, member);
   }
}
