/*
 * Match state listener that passes each result and its location unchanged to the loaded callback
 * of the owning content object.
 */
package app.ui.schedule;

import app.cache.entry.EntryWrapper;
import app.game.model.Location;

public class EventForwarder implements MatchListScreen.MatchStateListener {
   public final MapDataLoader.Content owner;

   public EventForwarder(MapDataLoader.Content md) { this.owner = md; }

   @Override
   public void onResult(EntryWrapper result, Location location) {
      // The callback is looked up on every result, so it is whatever the content object holds at
      // that moment.
      MapDataLoader.Content.getCallback(owner).onLoaded(result, location);
   }
}
