package app.cache.pack;

import app.bundle.download.DownloadItem2;
import app.bundle.download.PackId;
import app.game.launch.GameLauncher;
import app.id.IdList;
import app.map.download.MapStore;
import app.pack.digest.Pack;
import app.pack.digest.PackDigest;
import app.render.task.Callback;

/**
 * The packs a bundle list loads (FetchTask): the local ones are the running game's map store's,
 * each as the pack service lists a pack (its id and version, name, description and size); the
 * remote ones are the pack service's listing.
 */
public final class PackStore {
	public final PackManager service;

	public PackStore(final PackManager service) {
		this.service = service;
	}

	public void fetchById(final Callback<IdList> callback, final IdList.ObjectListCopy ids) {
		final MapStore maps = GameLauncher.getContext().getMapStore();
		final IdList found = new IdList(ids.size());
		for (long i = 0; i < ids.size(); i++) {
			final PackDigest digest = maps.getEntryFor((PackId) ids.get(i));
			if (digest != null) {
				found.add(itemOf(digest.getPack()));
			}
		}
		callback.onSuccess(found);
	}

	public void fetchAll(final Callback<IdList> callback) {
		final MapStore maps = GameLauncher.getContext().getMapStore();
		final IdList found = new IdList(maps.getVersion());
		for (int i = 0; i < maps.getVersion(); i++) {
			found.add(itemOf(maps.getEntryAt(i).getPack()));
		}
		callback.onSuccess(found);
	}

	public void fetchRemoteById(final Callback<IdList> callback, final IdList.ObjectListCopy ids) {
		service.fetchEntries((Callback) callback, ids, false);
	}

	public void fetchAllRemote(final Callback<IdList> callback) {
		service.fetchRangeFlag((Callback) callback, 0, Integer.MAX_VALUE, false);
	}

	public static DownloadItem2 itemOf(final Pack pack) {
		final DownloadItem2 item = new DownloadItem2(pack.getPackId(), pack.getSettings());
		DownloadItem2.assignName(item, pack.getMeta().getName());
		DownloadItem2.assignDisplayName(item, pack.getDescription());
		DownloadItem2.assignLevel(item, pack.getSize());
		return item;
	}
}
