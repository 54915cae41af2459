package app.cache.pack.service;

import app.bundle.download.DownloadItem2;
import app.bundle.download.PackId;
import app.cache.loader.callback.RemoteCacheService;
import app.id.IdList;
import app.id.IdList.ObjectListCopy;
import app.render.task.Callback;

/**
 * The remote service for {@link DownloadItem2}s.
 */
public interface PackQueryService extends RemoteCacheService<DownloadItem2, PackId.PackIdPair, Listing> {

    /**
     * Counts the pack items in the store.
     * The <TT>callback</TT> is invoked with the count.
     * @param callback The {@link Callback} that is to be invoked with the count.
     */
    public void countItems(Callback<Long> callback);
	
	/** 
	 * Fetches the pack item with the given <TT>packId</TT>.
	 * @param callback The {@link Callback} that is to be invoked with the item.
	 * @param packId The {@link PackId} that identifies the item.
	 */
	public void fetchItem(Callback<DownloadItem2> callback, PackId packId);

	/** 
	 * Fetches the pack item with the given <TT>packId</TT>.
	 * @param callback The {@link Callback} that is to be invoked with the item.
	 * @param packId The {@link PackId} that identifies the item.
	 */
	public void fetchItemFlag(Callback<DownloadItem2> callback, PackId packId, boolean metaMode);

	/** 
	 * Fetches the pack items between <TT>offset</TT> and <TT>limit</TT>.
	 * @param callback The {@link Callback} that is to be invoked with the items.
	 */
	public void fetchRangeFlag(Callback<IdList<DownloadItem2, PackId.PackIdPair>> callback, long offset, long limit, boolean metaMode);

	/**
	 * Fetches the pack items with the given keys.
	 * @param callback The {@link Callback} that is to be invoked with the items.
	 * @param keys The {@link PackId}s of the items.
	 */
    void fetchEntriesById(Callback<IdList<DownloadItem2, PackId.PackIdPair>> callback, ObjectListCopy<PackId> keys, boolean metaMode);

	/**
	 * Like fetchRangeFlag, but the items come ordered by the given listing.
	 */
	void fetchRangeSorted(Callback<IdList<DownloadItem2, PackId.PackIdPair>> callback, long offset, long limit, Listing listing, boolean metaMode);

}
