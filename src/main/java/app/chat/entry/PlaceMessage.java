/*
 * Message of kind 49 carrying a place value, which getPlace returns, so hasPlace is true only when
 * that value is non-null. Because getItem and getContent are both null, matches always returns
 * true for it.
 */
package app.chat.entry;

import app.account.status.User;
import app.film.Picture;
import app.film.Tune;
import app.loader2.AbstractSerializer;

public final class PlaceMessage extends ChatMessage {
   /**
    * Read and set by PlaceMessageCodec through peekPlace and assignPlace.
    */
   public Tune place;
   public static final AbstractSerializer<PlaceMessage> serializer = new PlaceMessageCodec();

   @Override
   public byte getKind() {
      return 49;
   }

   @Override
   public Picture getProfile() {
      return null;
   }

   @Override
   public User getItem() {
      return null;
   }

   @Override
   public String getContent() {
      return null;
   }

   @Override
   public Tune getPlace() {
      return this.place;
   }

   public static Tune peekPlace(PlaceMessage message) {
      return message.place;
   }

   public static Tune assignPlace(PlaceMessage message, Tune place) {
      return message.place = place;
   }
}
