/*
 * Loader callback that relays each loaded result and location to the listener registered on a
 * MapDataLoader.
 */
package app.ui.schedule;

import app.cache.entry.EntryWrapper;
import app.game.model.Location;

public class ForwardingEventListener implements MapDataLoader.MapDataLoaderBase.Callback {
   public final MapDataLoader instance;

   public ForwardingEventListener(final MapDataLoader instance) {
      this.instance = instance;
   }

   @Override
   public void onLoaded(EntryWrapper result, Location location) {
      MapDataLoader.Listener listener = MapDataLoader.getListener(instance);
      // The listener is read again on every call, so one set later still gets results, and with
      // none set the result is dropped.
      if (listener != null)
         listener.onLoaded(result, location);
   }
}
