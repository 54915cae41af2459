/*
 * Holds a profile's identity and settings: key, three strings, an int, an active flag, a flags
 * byte, Stats and an ally percent. Equality, hashing and getValue use the key alone.
 * ProfileAdapter reads and writes these through the static accessors, while the starting
 * inventions live only in memory and begin empty. Text forms pass the name through
 * PhoneNumberFacade, either with default formatting or for a given locale. The nested
 * ProfileHandle owns one Picture and forwards retain, release and clearing to it.
 */
package app.diplomacy;

import app.film.Picture;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.locale.AppLocale;
import app.number.ref.ValueSupplier;
import app.phone.util.PhoneNumberFacade;
import app.refcount.RefCounted;

public final class Profile
implements ValueSupplier<Count> {

   private Count key;
   private String name;
   private String title;
   private String ref;
   private int count;
   private boolean active;
   /**
    * Stored as a signed byte; getFlags widens it with its sign, so a stored 0x80 comes back as
    * -128, not 128.
    */
   private byte flags;
   private Stats meta;
   // The inventions a nation of this profile starts with (Unit.setProfile); not saved.
   private Invention[] startingInventions = new Invention[0];

   // Field accessors used by the serializer.
   public static Count getKey(Profile profile) {
      return profile.key;
   }

   public static String getName(Profile profile) {
      return profile.name;
   }

   public static String getTitle(Profile profile) {
      return profile.title;
   }

   public static String getRef(Profile profile) {
      return profile.ref;
   }

   public static int getCount(Profile profile) {
      return profile.count;
   }

   public static boolean isActive(Profile profile) {
      return profile.active;
   }

   public static byte getFlags(Profile profile) {
      return profile.flags;
   }

   public static Stats getMeta(Profile profile) {
      return profile.meta;
   }

   public static void setKey(Profile profile, Count value) {
      profile.key = value;
   }

   public static void setName(Profile profile, String value) {
      profile.name = value;
   }

   public static void setTitle(Profile profile, String value) {
      profile.title = value;
   }

   public static void setRef(Profile profile, String value) {
      profile.ref = value;
   }

   public static void setCount(Profile profile, int value) {
      profile.count = value;
   }

   public static void setActive(Profile profile, boolean value) {
      profile.active = value;
   }

   public static void setFlags(Profile profile, byte value) {
      profile.flags = value;
   }

   public static void setMeta(Profile profile, Stats value) {
      profile.meta = value;
   }

   @Override
   public boolean equals(Object obj) {
      if (obj != null && obj instanceof Profile) {
         final Profile other = (Profile)obj;
         return key.equals(other.key);
      }
      return false;
   }

   @Override
   public Count getValue() {
      return key;
   }

   @Override
   public String toString() {
      return PhoneNumberFacade.format(name);
   }

   public Stats getMeta() {
      return meta;
   }

   /**
    * Returns the array itself, so changes made by the caller show in this profile.
    */
   public Invention[] getStartingInventions() {
      return startingInventions;
   }

   @Override
   public int hashCode() {
      return key.hashCode();
   }

   public String getName() {
      return name;
   }

   /**
    * Unlike toString, which uses default formatting, this formats for the given locale.
    */
   public String formatName(final AppLocale locale) {
      return PhoneNumberFacade.formatFor(locale, name);
   }

   /**
    * The profile's colour (ARGB), kept in the int field the codec writes after the three strings.
    */
   public int getColor() {
      return count;
   }

   public String getRef() {
      return ref;
   }

   public int getFlags() {
      return flags;
   }

   public String getTitle() {
      return title;
   }

   // Saved from version 2 (ProfileAdapter), 0 until the data sets it: the percent of an ally's
   // bonuses this profile passes on (Summary.allyBonus).
   int percent;

   public int getPercent() {
      return percent;
   }

   /**
    * Wraps one Picture; retain and release forward to it, and close clears its data rather than
    * releasing it.
    */
   public static final class ProfileHandle
   implements RefCounted {

      // Field accessors used by the serializer.
      public static Picture getSpan(ProfileHandle handle) {
         return handle.span;
      }

      public static void setSpan(ProfileHandle handle, Picture value) {
         handle.span = value;
      }

      @Override
      public void release() {
         span.release();
      }

      @Override
      public void retain() {
         span.retain();
      }

      public void close() {
         span.clearData();
      }

      public Picture getGraphic() {
         return span;
      }

      private Picture span;

      public static final AbstractSerializer<ProfileHandle> codec = new ProfileKeyAdapter();

   }

   public static final AbstractSerializer<Profile> codec = new ProfileAdapter();

}
