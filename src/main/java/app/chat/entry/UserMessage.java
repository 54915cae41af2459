/*
 * Message of kind 32 with only the shared ChatMessage fields.
 */
package app.chat.entry;

import app.account.status.User;
import app.film.Picture;
import app.film.Tune;
import app.loader2.AbstractSerializer;

public final class UserMessage extends ChatMessage {
   public static final AbstractSerializer<UserMessage> serializer = new UserMessageCodec();

   /**
    * Builds a message through init; the given item goes into the stored field, which getItem
    * ignores because it returns null, so matches still always returns true.
    */
   public static UserMessage create(ChatMessage.Mode mode, User item, String author, String text) {
      UserMessage message = new UserMessage();
      message.init(mode, item, author, text);
      return message;
   }

   @Override
   public byte getKind() {
      return 32;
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
