/*
 * Pairs a Profile with a Unit under a Count key that alone decides equality, hashing and getValue.
 * Static accessors let the serializer reach the fields, and the text form is the profile's.
 */
package app.diplomacy;

import app.game.save.World;
import app.id.Count;
import app.loader2.NestedCodec;
import app.number.ref.ValueSupplier;

public final class Envelope
implements ValueSupplier<Count> {

   private Count key;
   private Profile profile;
   /**
    * Reached through the getPart and setPart accessors; the instance setPart can swap it after
    * loading without changing equality.
    */
   private Unit agent;

   // Field accessors used by the serializer.
   public static Count getKey(Envelope envelope) {
      return envelope.key;
   }

   public static Profile getProfile(Envelope envelope) {
      return envelope.profile;
   }

   public static Unit getPart(Envelope envelope) {
      return envelope.agent;
   }

   public static void setKey(Envelope envelope, Count value) {
      envelope.key = value;
   }

   public static void setProfile(Envelope envelope, Profile value) {
      envelope.profile = value;
   }

   public static void setPart(Envelope envelope, Unit value) {
      envelope.agent = value;
   }

   public Profile getProfile() {
      return profile;
   }

   public Unit getPart() {
      return agent;
   }

   public void setPart(Unit value) {
      this.agent = value;
   }

   @Override
   public boolean equals(Object obj) {
      if (obj != null && obj instanceof Envelope) {
         final Envelope other = (Envelope)obj;
         return key.equals(other.key);
      }
      return false;
   }

   @Override
   public Count getValue() {
      return key;
   }

   @Override
   public int hashCode() {
      return key.hashCode();
   }

   @Override
   public String toString() {
      // Needs a profile to be set, since the text comes entirely from it.
      return profile.toString();
   }

   public static final NestedCodec<Envelope, World> codec = new SessionSerializer();
}
