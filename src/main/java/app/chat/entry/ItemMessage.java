/*
 * Message of kind 33 carrying an attached user, which getItem returns so that matches compares it
 * against a user and that user's memberships.
 */
package app.chat.entry;

import app.account.status.User;
import app.film.Picture;
import app.film.Tune;
import app.loader2.AbstractSerializer;

public final class ItemMessage extends ChatMessage {
   /**
    * Separate from the inherited item field; peekItem and assignItem give ItemMessageCodec access
    * to it.
    */
   public User attachedUser;
   public static final AbstractSerializer<ItemMessage> serializer = new ItemMessageCodec();

   @Override
   public byte getKind() {
      return 33;
   }

   @Override
   public Picture getProfile() {
      return null;
   }

   @Override
   public User getItem() {
      return this.attachedUser;
   }

   @Override
   public String getContent() {
      return null;
   }

   @Override
   public Tune getPlace() {
      return null;
   }

   public static User peekItem(ItemMessage message) {
      return message.attachedUser;
   }

   public static User assignItem(ItemMessage message, User item) {
      return message.attachedUser = item;
   }
}
