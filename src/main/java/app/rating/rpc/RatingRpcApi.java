package app.rating.rpc;

import app.account.status.User;
import app.bundle.download.DownloadItem2;
import app.bundle.download.PackId;
import app.crypto.identity.Member;
import app.dbio.rpc.DbApi;
import app.film.Picture;
import app.id.IdList;
import app.id.Level;
import app.id.Mode;
import app.render.task.Action;
import app.render.task.Callback;
import app.version.SemanticVersion;

/**
 * The interface for the <code>rating service</code>.
 */
public interface RatingRpcApi extends DbApi, Member {

	/**
	 * Fetches the pack id pairs for the given state.
	 * 
	 * @param callback   The <code>{@link Callback}</code> instance to be called when the result is available.
	 * @param parent     The state sent with the request.
	 */
	void fetchItems(
		Callback<IdList.ObjectListCopy<PackId.PackIdPair>> callback,
		DownloadItem2.State parent
	);
	
	/**
	 * Submits a rating for the given pack.
	 * 
	 * @param callback   The <code>{@link Action}</code> instance to be called when the request is completed.
	 * @param ratId      The <code>{@link PackId}</code> of the pack.
	 * @param mode       The <code>{@link Mode}</code> sent with the request.
	 */
	void submitRating(
		Action callback,
		PackId ratId,
		Mode mode
	);
	
	/**
	 * Creates a rating for the given pack.
	 * 
	 * @param callback   The <code>{@link Action}</code> instance to be called when the request is completed.
	 * @param ratId      The <code>{@link PackId}</code> of the pack.
	 * @param dateName   The <code>{@link SemanticVersion}</code> sent with the request.
	 * @param exhibits   The pictures to send; may be <code>null</code>.
	 */
	void createRating(
		Action callback,
		PackId ratId,
		SemanticVersion dateName,
		String reference,
		Level level,
		User distributor,
		String comment,
		String user,
		Picture cover,
		int year,
		String synopsis,
		String entityId,
		byte[] payload,
		Picture[] exhibits
	);

	/**
	 * Updates the rating of the given pack.
	 * 
	 * @param callback        The <code>{@link Action}</code> instance to be called when the request is completed.
	 * @param ratId           The <code>{@link PackId}</code> of the pack.
	 * @param dateName        The <code>{@link SemanticVersion}</code> sent with the request.
	 * @param versionSnapshot The state sent with the request.
	 */
	void updateRating(
		Action callback,
		PackId ratId,
		SemanticVersion dateName,
		DownloadItem2.State versionSnapshot
	);
	
	/**
	 * Deletes the rating of the given pack.
	 * 
	 * @param callback        The <code>{@link Action}</code> instance to be called when the request is completed.
	 * @param pid             The <code>{@link PackId}</code> of the pack.
	 * @param dateName        The <code>{@link SemanticVersion}</code> sent with the request.
	 */
	void deleteRating(Action callback, PackId pid, SemanticVersion dateName);
	
	/**
	 * Fetches a pack id from the service.
	 * 
	 * @param callback The <code>{@link Callback}</code> instance to be called when the result is available.
	 */
	void fetchRating(Callback<PackId> callback);
}
