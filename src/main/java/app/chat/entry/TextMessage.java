/*
 * Message of kind 34 carrying a content string that getContent returns. matches then returns true
 * only when that content equals the given string exactly, and a null content makes it always
 * match.
 */
package app.chat.entry;

import app.account.status.User;
import app.film.Picture;
import app.film.Tune;
import app.loader2.AbstractSerializer;

public final class TextMessage extends ChatMessage {
   /**
    * Accessed by TextMessageCodec through peekContent and assignContent.
    */
   public String content;
   public static final AbstractSerializer<TextMessage> serializer = new TextMessageCodec();

   @Override
   public byte getKind() {
      return 34;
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
      return this.content;
   }

   @Override
   public Tune getPlace() {
      return null;
   }

   public static String peekContent(TextMessage message) {
      return message.content;
   }

   public static String assignContent(TextMessage message, String content) {
      return message.content = content;
   }
}
