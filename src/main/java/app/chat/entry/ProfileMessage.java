/*
 * Message of kind 48 carrying a Picture profile, which getProfile returns, so hasProfile is true
 * only when the profile is non-null. Because getItem and getContent are null, matches always
 * returns true.
 */
package app.chat.entry;

import app.account.status.User;
import app.film.Picture;
import app.film.Tune;
import app.loader2.AbstractSerializer;

public final class ProfileMessage extends ChatMessage {
   /**
    * Accessed by ProfileMessageCodec through peekProfile and assignProfile.
    */
   public Picture profile;
   public static final AbstractSerializer<ProfileMessage> serializer = new ProfileMessageCodec();

   @Override
   public byte getKind() {
      return 48;
   }

   @Override
   public Picture getProfile() {
      return this.profile;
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

   public static Picture peekProfile(ProfileMessage message) {
      return message.profile;
   }

   public static Picture assignProfile(ProfileMessage message, Picture profile) {
      return message.profile = profile;
   }
}
