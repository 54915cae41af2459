/*
 * Finishes a settings load for an AbstractMapSource and passes progress straight through. It
 * starts the store's load with the settings, then copies the bundle id, scenario count and actor
 * count for both tutorials into the store. Finally it publishes the store through the holder and
 * the callback.
 */
package app.map.download;

import app.bundle.download.PackId;
import app.cache.Settings2;
import app.id.Count;
import app.id.Uid;
import app.loader2.Loader2;
import app.logging.Logs;
import app.render.task.Callback;

/**
 * Reads the tutorial bundle settings into the map source.
 */
public class ModeLoadCallback extends Callback<Settings2> {

	public final Callback callback;
	public final AbstractMapSource store;
	public final Loader2.Holder modeBundle;

	public ModeLoadCallback(Callback callback, AbstractMapSource store, Loader2.Holder modeBundle) {
		this.callback = callback;
		this.store = store;
		this.modeBundle = modeBundle;
	}

	@Override
	public void onProgress(float fraction) {
		this.callback.onProgress(fraction);
	}

	@Override
	public void onSuccess(Settings2 signal) {
		// A null result is treated as an empty Settings2, so the setters below still run.
		if (signal == null) {
			signal = new Settings2();
		}

		store.startLoad(signal);
		AbstractMapSource.setPrimaryStore(store, new PackId(signal.getParsed("tutorial_01_bundle", (Uid) null)));
		AbstractMapSource.setPrimaryMap(store, Count.of(signal.getInt("tutorial_01_bundle_scenario", 0)));
		AbstractMapSource.setPrimaryEdit(store, Count.of(signal.getInt("tutorial_01_bundle_scenario_actor", 0)));
		AbstractMapSource.setSecondaryStore(store, new PackId(signal.getParsed("tutorial_02_bundle", (Uid) null)));
		AbstractMapSource.setSecondaryMap(store, Count.of(signal.getInt("tutorial_02_bundle_scenario", 0)));
		AbstractMapSource.setSecondaryEdit(store, Count.of(signal.getInt("tutorial_02_bundle_scenario_actor", 0)));
		modeBundle.value = store;
		this.callback.onSuccess(modeBundle.value);
	}

	@Override
	public void onError(Exception ex) {
		Logs.error("Error loading mode preferences.", ex);
		// Errors are not forwarded: after logging, the callback gets onSuccess with a store filled
		// from an empty Settings2.
		this.onSuccess(null);
	}
}
