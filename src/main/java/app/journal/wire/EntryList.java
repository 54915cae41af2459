/*
 * Holds journal entries and finds them by unit with a linear scan that uses Entry.hasUnitKey.
 * putEntry keeps one entry per key by dropping older entries with an equal key before appending.
 * The lookup and add methods further down are aliases that land in findEntry, containsEntry or
 * putEntry.
 */
package app.journal.wire;

import app.diplomacy.Unit;
import app.loader2.AbstractSerializer;

import java.util.ArrayList;
import java.util.List;

public final class EntryList {
   public static final AbstractSerializer<EntryList> SERIALIZER = new EntryListSerializer();
   public List<Entry> entries;

   /**
    * The argument is ignored. entries stays null until EntryListSerializer sets it.
    */
   public EntryList(EntryListSerializer serializer) {
      this();
   }

   public static List getEntries(EntryList entryList) {
      return entryList.entries;
   }

   public static List setEntries(EntryList entryList, List entries) {
      entryList.entries = entries;
      return entries;
   }

   public EntryList() {
   }

   public EntryList(int capacity) {
      this.entries = new ArrayList<>(capacity);
   }

   /**
    * Returns the first matching entry, or null when none matches. A null unit matches an entry
    * whose key is null.
    */
   public Entry findEntry(Unit unit) {
      for(int index = 0; index < this.entries.size(); ++index) {
         Entry entry = this.entries.get(index);
         if(entry.hasUnitKey(unit)) {
            return entry;
         }
      }

      return null;
   }

   public boolean containsEntry(Unit unit) {
      for(int index = 0; index < this.entries.size(); ++index) {
         if(this.entries.get(index).hasUnitKey(unit)) {
            return true;
         }
      }

      return false;
   }

   public void removeEntry(Unit unit) {
      Entry entry = this.findEntry(unit);
      if(entry != null) {
         // Removes only the first entry with that key.
         this.entries.remove(entry);
      }

   }

   public int size() {
      return this.entries.size();
   }

   public Entry getEntry(int index) {
      return this.entries.get(index);
   }

   // replaces every entry with the same key, then appends the new one
   public void putEntry(Entry entry) {
      int index = 0;

      // The index advances only when nothing was removed, because a removal shifts the next entry
      // into the current slot. Example: keys A, B, A plus a new A give B, then the new A, so a
      // replaced entry also moves to the end.
      while(index < this.entries.size()) {
         Entry existing = this.entries.get(index);
         if(existing.hasKey(entry)) {
            this.entries.remove(index);
         } else {
            ++index;
         }
      }

      this.entries.add(entry);
   }

   public void clear() {
      this.entries.clear();
   }

   // The same calls under the names the update and the controllers use
   public boolean contains(Unit unit) {
      return this.containsEntry(unit);
   }

   public boolean containsEntryFor(Unit unit) {
      return this.containsEntry(unit);
   }

   public Entry get(Unit unit) {
      return this.findEntry(unit);
   }

   public Entry get(int index) {
      return this.getEntry(index);
   }

   public void add(Entry entry) {
      this.putEntry(entry);
   }

   public void addEntry(Entry entry) {
      this.putEntry(entry);
   }
}
