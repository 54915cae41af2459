/*
 * Message of kind 17 with only the shared ChatMessage fields; it differs from PlainMessage only by
 * its tag, and its null accessors make matches always return true.
 */
package app.chat.entry;

import app.account.status.User;
import app.film.Picture;
import app.film.Tune;
import app.loader2.AbstractSerializer;

public final class SystemMessage extends ChatMessage {
   public static final AbstractSerializer<SystemMessage> serializer = new SystemMessageCodec();

   @Override
   public byte getKind() {
      return 17;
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
