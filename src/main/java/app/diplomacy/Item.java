/*
 * Describes an item by key, name, title, size and Stats. Equality and hashing use the key only,
 * and the text form comes from the name through PhoneNumberFacade for a locale. The key can be set
 * once through the instance setKey, while copyFrom overwrites every other field, so one Item can
 * take another's contents without changing identity. The nested ItemBounds holds two Pictures and
 * an integer range, and forwards reference counting and data clearing to both pictures. Each type
 * has a static codec, and the static accessors let the adapters read and write fields directly.
 */
package app.diplomacy;

import app.film.Picture;
import app.glyph.error.RuntimeWrapperException;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.locale.AppLocale;
import app.number.ref.ValueSupplier;
import app.phone.util.PhoneNumberFacade;
import app.refcount.RefCounted;
import app.audio.SoundBank;

public final class Item
implements ValueSupplier<Count> {

   private Count key;
   private String name;
   private String title;
   private int size;
   private Stats meta;

   // Field accessors used by the serializer.
   public static Count getKey(Item item) {
      return item.key;
   }

   public static String getName(Item item) {
      return item.name;
   }

   public static String getTitle(Item item) {
      return item.title;
   }

   public static int getSize(Item item) {
      return item.size;
   }

   public static Stats getMeta(Item item) {
      return item.meta;
   }

   /**
    * Writes the field directly, so unlike the instance setKey it can replace a key already set;
    * the adapters use this path.
    */
   public static void setKey(Item item, Count value) {
      item.key = value;
   }

   public static void setName(Item item, String value) {
      item.name = value;
   }

   public static void setTitle(Item item, String value) {
      item.title = value;
   }

   public static void setSize(Item item, int value) {
      item.size = value;
   }

   public static void setMeta(Item item, Stats value) {
      item.meta = value;
   }

   public String getName() {
      return name;
   }

   @Override
   public boolean equals(Object obj) {
      if (obj != null && obj instanceof Item) {
         final Item other = (Item)obj;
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
      return describe(AppLocale.getDefault());
   }

   public int getSize() {
      return size;
   }

   @Override
   public int hashCode() {
      return key.hashCode();
   }

   public String getTitle() {
      return title;
   }

   public String describe(AppLocale locale) {
      return PhoneNumberFacade.format(locale, name);
   }

   /**
    * Copies everything except key, so this Item keeps its equality and hash; meta is shared by
    * reference.
    */
   public void copyFrom(Item source) {
      this.name = source.name;
      this.title = source.title;
      this.size = source.size;
      this.meta = source.meta;
   }

   /**
    * Allows one assignment: once key is non-null, a second call throws. Setting null leaves the
    * key unset, so a later call still succeeds.
    */
   public void setKey(Count value) {
      if (key != null) {
         throw new RuntimeWrapperException("ID already set.");
      }
      this.key = value;
   }

   /**
    * Leaves the key null so it can be assigned later through setKey.
    */
   public static Item create(String name, String title, int size, Stats meta) {
      return create(name, title, size, meta, null);
   }

   /**
    * Goes through setKey, which never throws on a fresh Item because its key starts null; a null
    * key argument leaves the key unset.
    */
   public static Item create(String name, String title, int size, Stats meta, Count key) {
      final Item value = new Item();
      value.setKey(key);
      value.setName(name);
      value.setTitle(title);
      value.setSize(size);
      value.setMeta(meta);
      return value;
   }

   public void setMeta(Stats value) {
      this.meta = value;
   }

   public void setName(String value) {
      this.name = value;
   }

   public void setTitle(String value) {
      this.title = value;
   }

   public void setSize(int value) {
      this.size = value;
   }

   /**
    * Holds a start and an end Picture plus an integer from/to range.
    */
   public static final class ItemBounds
   implements RefCounted {

      // Field accessors used by the serializer.
      public static Picture getStart(ItemBounds bounds) {
         return bounds.start;
      }

      public static Picture getEnd(ItemBounds bounds) {
         return bounds.end;
      }

      public static int getFrom(ItemBounds bounds) {
         return bounds.from;
      }

      public static int getTo(ItemBounds bounds) {
         return bounds.to;
      }

      public static void setStart(ItemBounds bounds, Picture value) {
         bounds.start = value;
      }

      public static void setEnd(ItemBounds bounds, Picture value) {
         bounds.end = value;
      }

      public static void setFrom(ItemBounds bounds, int value) {
         bounds.from = value;
      }

      public static void setTo(ItemBounds bounds, int value) {
         bounds.to = value;
      }

      public int getTo() {
         return to;
      }

      @Override
      public void release() {
         start.release();
         end.release();
      }

      @Override
      public void retain() {
         // Unlike release, retain retains only start; end is loaded into the unit atlas
         // instead.
         start.retain();
         end.load(SoundBank.unitAtlas());
      }

      public Picture getStart() {
         return start;
      }

      public int getFrom() {
         return from;
      }

      public Picture getEnd() {
         return end;
      }

      /**
       * Clears the data of both pictures, start first, so both must be set.
       */
      public void clearData() {
         start.clearData();
         end.clearData();
      }

      /**
       * Returns bounds with no pictures and a zero range; the pictures must be set before release,
       * retain or clearData is used.
       */
      public static ItemBounds create() {
         final ItemBounds value = new ItemBounds();
         value.start = null;
         value.end = null;
         value.from = 0;
         value.to = 0;
         return value;
      }

      public void setStart(Picture value) {
         this.start = value;
      }

      public void setEnd(Picture value) {
         this.end = value;
      }

      public void setFrom(int value) {
         this.from = value;
      }

      public void setTo(int value) {
         this.to = value;
      }

      private Picture start;
      private Picture end;
      private int from;
      private int to;

      public static final AbstractSerializer<ItemBounds> codec = new ItemBoundsAdapter();

   }

   public static final AbstractSerializer<Item> codec = new ItemAdapter();

}
