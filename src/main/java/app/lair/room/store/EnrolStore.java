package app.lair.room.store;

import app.cache.entry.EntryResult;
import app.cache.loader.callback.PageRequests;

/** A store of enrollment results, keyed by sheet and user. */
public interface EnrolStore
      extends PageRequests<EntryResult, EntryResult.ResultKey, Object> { }
