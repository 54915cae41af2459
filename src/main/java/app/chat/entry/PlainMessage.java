/*
 * Message of kind 16 with only the shared ChatMessage fields; all four of its abstract accessors
 * return null, so hasProfile and hasPlace are false and matches always returns true.
 */
package app.chat.entry;

import app.account.status.User;
import app.film.Picture;
import app.film.Tune;
import app.loader2.AbstractSerializer;

public final class PlainMessage extends ChatMessage {
   public static final AbstractSerializer<PlainMessage> serializer = new PlainMessageCodec();

   @Override
   public byte getKind() {
      return 16;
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
      return null;
   }
}
