package app.cache.pack;

import app.account.status.User;
import app.api.docs.DiscoveryHolder;
import app.api.docs.RotaEntry;
import app.api.docs.ServiceType;
import app.bundle.download.DownloadItem2;
import app.bundle.download.PackId;
import app.bundle.download.Range;
import app.cache.BoundedMap;
import app.cache.lru.LruCache;
import app.cache.pack.service.Listing;
import app.cache.pack.service.PackQueryService;
import app.cache.pack.service.PackService;
import app.cache.pack.service.PackServiceImpl;
import app.cache.pack.service.SheetClient;
import app.cache.pack.service.SightApi;
import app.cache.pack.service.SightClient;
import app.chat.roster.UserManager;
import app.film.Picture;
import app.id.IdList;
import app.id.IdList.ObjectListCopy;
import app.id.Level;
import app.id.Mode;
import app.nav.AppContext;
import app.network.managers.CachingSource;
import app.rating.rpc.RatingRpcApi;
import app.rating.rpc.RatingRpcClient;
import app.render.task.Action;
import app.render.task.Callback;
import app.version.SemanticVersion;
import app.vote.ballot.Ballot;
import wall.cache.WallRepository;
import feed.news.NewsFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * Source for packs. Loads {@link Picture}s through a memory cache and forwards
 * pack, sheet and rating requests to the configured services.
 * <ul>
 * <li>{@link #load(Callback, PackId)} answers from the memory cache or requests the pack from the service
 * <li>{@link #fetchInfo(Callback)} requests the pack info from the service
 * </ul>
 */
public final class PackManager extends CachingSource {

	/**
	 * The only connection type handled by this source is {@code pack}.
	 */
	public static final ServiceType PACK_TAG = new ServiceType("pack");
	/**
     * The client for remote pack sheet services.
     */
    public        PackQueryService                  packService;
    /**
     * The request/response interface for remote pack resource services.
     */
    public        PackService                       infoService;
    /**
     * The service for {@link Picture}s of a pack.
     */
    public        SightApi                          sheetService;
    /**
     * The three stores below come from create(), all bound to the same "pack" path.
     */
    public        NewsFeed                          configStore;
    public        WallRepository<PackId>            packLoader;
    public        Ballot<PackId>                    packDataStore;
    /**
     * The memory cache of loaded {@link Picture}s by pack.
     */
    public final LruCache<PackId, Picture>         memoryCache;
    /**
     * Callbacks waiting for a pack that is being loaded, by pack.
     */
    public        BoundedMap<PackId, List<Callback<Picture>>> pendingRequests;

    /**
     * Allocates resources for {@link PackManager}.
	 */
    public PackManager(final UserManager loadingService, final RatingRpcApi loggingService,
                final PackQueryService packService, final PackService resourceService,
                final SightApi sheetService, NewsFeed configStore, WallRepository<PackId> wallStore,
                Ballot<PackId> sheetStore) {
        // The rating client is the backend; getBackend() casts it back to RatingRpcApi.
        super(loadingService, loggingService);
        this.packService = packService;
        this.infoService = resourceService;
        this.sheetService = sheetService;
        this.configStore = configStore;
        this.packLoader = wallStore;
        this.packDataStore = sheetStore;
		// Gives 32 entries on a low-memory device and 256 otherwise, e.g. 8 * 32 = 256.
		memoryCache = new LruCache<PackId, Picture>((AppContext.get().getAppConfig().isLowMemory() ? 1 : 8) * 32);
        // Up to 32 packs can be loading at once in the pending map.
        pendingRequests = new BoundedMap<PackId, List<Callback<Picture>>>(32);
    }

    public LruCache<PackId, Picture> getCache() {
        return memoryCache;
    }

    public BoundedMap<PackId, List<Callback<Picture>>> getPendingRequests() {
        return pendingRequests;
    }

    public PackQueryService getPackService() {
        return packService;
    }

    public Ballot<PackId> getPackDataStore() {
        return packDataStore;
    }

    @Override
    public String getName() {
        return "pack";
    }

	/**
	 * Nothing is released; cache and pending callbacks stay as they are.
	 */
	public void onDestroy() {
		;
	}

	@Override public RatingRpcApi getBackend() {
		return (RatingRpcApi) super.getBackend();
	}

    /**
     * Opens the "pack" entry of the current discovery and builds the manager on it.
     */
    public static PackManager create(final UserManager userManager, final DiscoveryHolder discovery) {
        final RotaEntry entry = discovery.peekDiscovery().get(PACK_TAG);
        return create(userManager, entry);
    }

	/**
	 * Counts all items on the service, unlike the overload below that counts a time range by
	 * listing it.
	 */
	public void fetchCount(Callback<Long> callback) {
		packService.countItems(callback);
	}

	public void fetchCount(Callback<Long> callback, DownloadItem2.State timeRange) {
		// Lists the range and reports its size through PackCountCallback, so it costs a full
		// listing.
		fetchItems(new PackCountCallback(this, callback), timeRange);
	}

	public void fetchItem(Callback<DownloadItem2> callback, PackId packId, boolean refresh) {
		packService.fetchItemFlag(callback, packId, refresh);
	}

	public void fetchEntries(Callback<IdList<DownloadItem2, PackId.PackIdPair>> callback, ObjectListCopy<PackId> keys, boolean forward) {
		packService.fetchEntriesById(callback, keys, forward);
	}

	public void fetchRangeFlag(Callback<IdList<DownloadItem2, PackId.PackIdPair>> callback, long offset, long limit, boolean forward) {
		packService.fetchRangeFlag(callback, offset, limit, forward);
	}

	public void fetchRangeSorted(Callback<IdList<DownloadItem2, PackId.PackIdPair>> callback, long offset, long limit, Listing listing, boolean refresh) {
		packService.fetchRangeSorted(callback, offset, limit, listing, refresh);
	}

	// The bundle lists' loads (FetchTask): the local map store's packs and this service's.
	public PackStore store() {
		return new PackStore(this);
	}

	// The remote bundle store of FetchTask is this pack service.
	@Override
	public boolean hasRemote() {
		return packService != null;
	}

    public void fetchInfo(final Callback<Range> callback) {
        infoService.fetchInfo(callback);
    }

	public void fetchItems(Callback<ObjectListCopy<PackId.PackIdPair>> callback, DownloadItem2.State timeRange) {
		getBackend().fetchItems(callback, timeRange);
	}

	public void fetchSheet(Callback<IdList<DownloadItem2, PackId.PackIdPair>> callback, DownloadItem2.State timeRange, boolean refresh) {
        // Lists the range first; PackSheetCallback then fetches the entries of those pairs.
        fetchItems(new PackSheetCallback(this, callback, refresh), timeRange);
    }

	public void deleteRating(Action callback, PackId ratingId, SemanticVersion revision) {
		getBackend().deleteRating(callback, ratingId, revision);
	}

	public void createRating(Action callback, PackId ratingId, SemanticVersion revision, String packTag, Level packLevel, User sessionUser, String rateTag, String rateDesc, Picture rateIcon, int genreMask, String rateArgs, String rateTypes, byte[] rateList, Picture[] rateEmbeds) {
		getBackend().createRating(callback, ratingId, revision, packTag, packLevel, sessionUser, rateTag, rateDesc, rateIcon, genreMask, rateArgs, rateTypes, rateList, rateEmbeds);
	}

	// The name the upload page (BundleUploadCallback) uses for createRating: the pack's upload.
	public void upload(Action callback, PackId ratingId, SemanticVersion revision, String packTag, Level packLevel, User sessionUser, String rateTag, String rateDesc, Picture rateIcon, int genreMask, String rateArgs, String rateTypes, byte[] rateList, Picture[] rateEmbeds) {
		createRating(callback, ratingId, revision, packTag, packLevel, sessionUser, rateTag, rateDesc, rateIcon, genreMask, rateArgs, rateTypes, rateList, rateEmbeds);
	}

	public void updateRating(Action callback, PackId ratingId, SemanticVersion revision, DownloadItem2.State timeRange) {
		getBackend().updateRating(callback, ratingId, revision, timeRange);
	}

	public void submitRating(Action callback, PackId ratingId, Mode syncDirection) {
		getBackend().submitRating(callback, ratingId, syncDirection);
	}

	public void fetchPacks(final Callback<PackId> callback) {
        getBackend().fetchRating(callback);
    }

	public void fetchPackBytes(final Callback<byte[]> callback, final PackId key, final SemanticVersion version, final long offset, final long limit) {
        // Sends the session user's name, or null when no user is signed in.
        final String packUser = AppContext.getSession().getUser() != null ? AppContext.getSession().getUser().getName() : null;
        infoService.fetchPackBytes(callback, key, version, offset, limit, packUser);
    }

	public void fetchItems(final Callback<Picture[]> callback, final PackId.PackIdPair packPair) {
        sheetService.fetchItems(callback, packPair);
    }

	public static PackManager create(final UserManager userManager, final RotaEntry entry) {
		// Every client is opened on the same entry, path "pack" and keyring, so all share one
		// endpoint setup.
		final PackManager sheetLoader = new PackManager(userManager, RatingRpcClient.create(entry, "pack", entry.getSalt(), userManager),
				SheetClient.create(entry, "pack", entry.getSalt(), userManager),
				PackServiceImpl.create(entry, "pack", entry.getSalt(), userManager),
				SightClient.create(entry, "pack", entry.getSalt(), userManager),
				NewsFeed.create(userManager, entry),
				WallRepository.create(userManager, entry, "pack", PackId.SERIALIZER),
				Ballot.create(userManager, entry, "pack", PackId.SERIALIZER));
		return sheetLoader;
	}

    /**
     * Loads the {@link Picture} of the given pack, from the memory cache if present.
     * Concurrent requests for the same pack share one load.
     */
    public void load(Callback<Picture> callback, PackId sheetId) {
        // The cache read and the queue update take separate locks, so a load may finish between
        // them; it then runs once more.
        Picture cached;
        synchronized (getCache()) {
            cached = getCache().get(sheetId);
        }

        if (cached != null) {
            callback.onSuccess(cached);
            return;
        }

        boolean loadRequired;

        synchronized (getCache()) {
            List<Callback<Picture>> request = getPendingRequests().get(sheetId);

            // first request for this pack starts the load
            if (request == null) {
                // Only the first caller creates the queue and starts a fetch; later callers just
                // join it.
                request = new ArrayList<Callback<Picture>>(16);
                request.add(callback);
                getPendingRequests().put(sheetId, request);
                loadRequired = true;
            } else {
                request.add(callback);
                loadRequired = false;
            }
        }

        // fetch the pack; PackLoadCallback notifies the pending callbacks
        if (loadRequired) {
            Callback<DownloadItem2> load = new PackLoadCallback(this, sheetId);
            // Called after the lock is released so a synchronous completion can take the lock
            // itself.
            getPackService().fetchItem(load, sheetId);
        }
    }

    /**
     * Answers true when the sheet of the pair holds at least one picture.
     */
    public void attachPack(Callback<Boolean> sheetLoader, PackId.PackIdPair sheetPair) {
        sheetService.countPictures(new PackExistsCallback(this, sheetLoader), sheetPair);
    }
}
