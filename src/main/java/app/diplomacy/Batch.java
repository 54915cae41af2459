/*
 * Groups an Item head with an ordered, mutable list of Unit parts under a Count key. The key alone
 * decides equality, hashing and getValue. create builds a ready instance. A Batch made any other
 * way, as BatchAdapter does, has a null parts list until setParts runs, so the methods that walk
 * the list need one of those first. The static accessors give BatchAdapter direct field access,
 * and the text form comes from the head.
 */
package app.diplomacy;

import app.game.save.World;
import app.id.Count;
import app.loader2.NestedCodec;
import app.locale.AppLocale;
import app.number.ref.ValueSupplier;

import java.util.ArrayList;
import java.util.List;

public final class Batch
implements ValueSupplier<Count> {

   /**
    * The sole identity: equals and hashCode compare only this, so two batches with the same key
    * but different parts are equal.
    */
   private Count key;
   private Item head;
   private List<Unit> parts;

   // Field accessors used by the serializer.
   public static Count getKey(Batch batch) {
      return batch.key;
   }

   public static Item getHead(Batch batch) {
      return batch.head;
   }

   public static List<Unit> getParts(Batch batch) {
      return batch.parts;
   }

   public static void setKey(Batch batch, Count value) {
      batch.key = value;
   }

   public static void setHead(Batch batch, Item value) {
      batch.head = value;
   }

   public static void setParts(Batch batch, List<Unit> value) {
      batch.parts = value;
   }

   /**
    * Stops at the first part whose isActive is true; an empty list gives false.
    */
   public boolean hasFlagged() {
      for (int index = 0; index < parts.size(); ++ index) {
         if (parts.get(index).isActive()) {
            return true;
         }
      }
      return false;
   }

   @Override
   public boolean equals(Object obj) {
      if (obj != null && obj instanceof Batch) {
         final Batch other = (Batch)obj;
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

   /**
    * Counts parts whose isVisible is true; for parts that are visible, hidden, visible the result
    * is 2.
    */
   public int countMatching() {
      int value = 0;
      for (int index = 0; index < parts.size(); ++ index) {
         if (parts.get(index).isVisible()) {
            ++ value;
         }
      }
      return value;
   }

   @Override
   public int hashCode() {
      return key.hashCode();
   }

   /**
    * Walks the whole list through countMatching rather than stopping at the first visible part.
    */
   public boolean hasMatching() {
      return countMatching() > 0;
   }

   public String describe(AppLocale locale) {
      return head.describe(locale);
   }

   public int partCount() {
      return parts.size();
   }

   public Item getHead() {
      return head;
   }

   /**
    * Starts with an empty list of initial capacity 32; the capacity only sizes the backing array
    * and is not a limit.
    */
   public static Batch create(Count id, Item head) {
      final Batch batch = new Batch();
      batch.key = id;
      batch.head = head;
      batch.parts = new ArrayList<>(32);
      return batch;
   }

   /**
    * Removes the first part equal to the argument by the Unit's equals; a part not in the list
    * leaves the list unchanged.
    */
   public void removePart(Unit part) {
      parts.remove(part);
   }

   public Unit getPart(int index) {
      return parts.get(index);
   }

   public void addPart(Unit part) {
      parts.add(part);
   }

   public static final NestedCodec<Batch, World> codec = new BatchAdapter();

}
