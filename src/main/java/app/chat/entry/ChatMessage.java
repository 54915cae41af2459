/*
 * Base for message entries: holds a mode, a stored user, an author name and text, which
 * ChatMessageCodec writes for every subclass. Subclasses supply getItem, getContent, getProfile
 * and getPlace, each returning either their own extra field or null. matches uses getItem and
 * getContent to filter messages against a user, that user's memberships, or a content string.
 */
package app.chat.entry;

import app.account.status.User;
import app.chat.roster.UserManager;
import app.film.Picture;
import app.film.Tune;
import app.id.Box;
import app.loader2.ScalarCodec;

public abstract class ChatMessage extends ChatEntry {
   public ChatMessage.Mode mode;
   /**
    * Set by init and by the codec; the abstract getItem does not return this field, but
    * getStoredItem does.
    */
   public User item;
   public String name;
   public String text;
   public static final ScalarCodec<ChatMessage> fieldCodec = new ChatMessageCodec();

   public final ChatMessage.Mode getMode() {
      return this.mode;
   }

   public final User getStoredItem() {
      return this.item;
   }

   public final String getName() {
      return this.name;
   }

   public final String getText() {
      return this.text;
   }

   public final void setText(String text) {
      this.text = text;
   }

   public final boolean hasProfile() {
      return this.getProfile() != null;
   }

   public final boolean hasPlace() {
      return this.getPlace() != null;
   }

   public abstract User getItem();

   public abstract String getContent();

   public abstract Picture getProfile();

   public abstract Tune getPlace();

   /**
    * For an ItemMessage, this returns true when its user equals item, and otherwise only when a
    * membership's team equals that user. A TextMessage compares its whole content with equals, so
    * substring must match it exactly. Kinds with neither value always match.
    */
   public final boolean matches(UserManager relation, User item, String substring) {
      if(this.getItem() != null) {
         Box box = this.getItem();
         if(box.equals(item)) {
            return true;
         } else if(relation != null) {
            for(int i = 0; i < relation.getMembershipCount(); ++i) {
               if(box.equals(relation.getMembership(i).getTeam())) {
                  return true;
               }
            }

            return false;
         } else {
            return false;
         }
      } else if(this.getContent() != null) {
         return this.getContent().equals(substring);
      } else {
         return true;
      }
   }

   @Override
   public String toString() {
      return this.name + ": " + this.text;
   }

   public void init(ChatMessage.Mode mode, User item, String author, String text) {
      this.mode = mode;
      this.item = item;
      this.name = author;
      this.text = text;
   }

   public static ChatMessage.Mode setMode(ChatMessage message, ChatMessage.Mode mode) {
      return message.mode = mode;
   }

   public static String setText(ChatMessage message, String text) {
      return message.text = text;
   }

   public static User setItem(ChatMessage message, User item) {
      return message.item = item;
   }

   public static ChatMessage.Mode getMode(ChatMessage message) {
      return message.mode;
   }

   public static String getName(ChatMessage message) {
      return message.name;
   }

   /**
    * This static getItem reads the stored item field, unlike the abstract instance getItem.
    */
   public static User getItem(ChatMessage message) {
      return message.item;
   }

   public static String getText(ChatMessage message) {
      return message.text;
   }

   public static String setName(ChatMessage message, String name) {
      return message.name = name;
   }

   /**
    * ChatMessageCodec writes the ordinal as the wire value, so reordering or inserting constants
    * changes how stored messages decode.
    */
   public static enum Mode {
      STAT(true),
      NORM(false),
      HIGH(false);

      public static final ChatMessage.Mode[] ALL = values();
      public boolean flagged;

      private Mode(boolean stat) {
         this.flagged = stat;
      }

      public static ChatMessage.Mode[] getAll() {
         return ALL;
      }
   }
}
