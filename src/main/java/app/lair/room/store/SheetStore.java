package app.lair.room.store;

import app.cache.entry.EntryWrapper;
import app.cache.entry.RoomData;
import app.cache.loader.callback.PageRequests;

/**
 * Store of sheets keyed by {@link EntryWrapper} and queried with
 * {@link ListingOptions}.
 */
public interface SheetStore
      extends PageRequests<RoomData, EntryWrapper, ListingOptions> { }
