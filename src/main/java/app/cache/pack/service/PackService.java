package app.cache.pack.service;

import app.bundle.download.PackId;
import app.bundle.download.PackPayload;
import app.bundle.download.Range;
import app.cache.loader.callback.RemoteCacheService;
import app.render.task.Callback;
import app.version.SemanticVersion;

/**
 * The remote service for pack payloads, pack bytes and the pack info.
 */
public interface PackService extends RemoteCacheService<PackPayload, PackId.PackIdPair, Object> {
	
	/** 
	 * Fetches the bytes of the given pack between the given indexes.
	 * @param callback The {@link Callback} that is to be invoked with the bytes.
	 * @param packId The {@link PackId} of the pack.
	 * @param version The version of the pack.
	 * @param userId The name of the session user, or {@code null}.
	 */
	public void fetchPackBytes(Callback<byte[]> callback, PackId packId, SemanticVersion version, long startIndex, long endIndex, String userId);

	/** 
	 * Fetches the pack info from the service.
	 * @param callback The {@link Callback} that is to be invoked with the {@link Range}.
	 */
	public void fetchInfo(Callback<Range> callback);

}
