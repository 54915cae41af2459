/*
 * Action that clears the cache for the host read from its listener's view each time it runs.
 */
package app.ui.schedule;

import app.network.managers.ClearCache;

public class ClearCacheTask extends ClearCache.Action {
  public final ClearCacheListener listener;

  public ClearCacheTask(ClearCacheListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    CacheCleaner.clear(CacheSettingsScreen.SettingsView.getHost(this.listener.view));
  }
}
