/*
 * Empty entry of kind 0, shared as a single instance; ChatEntryCodec returns it for tag 0 and for
 * unknown tags.
 */
package app.chat.entry;

public final class VoidEntry extends ChatEntry {
   public static final VoidEntry INSTANCE = new VoidEntry();

   public static VoidEntry getInstance() {
      return INSTANCE;
   }

   @Override
   public byte getKind() {
      return 0;
   }

   @Override
   public String toString() {
      return "<void>";
   }
}
