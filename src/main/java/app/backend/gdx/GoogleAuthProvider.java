/*
 * Signs a user in with Google through Play Services on Android and hands the resulting ID token to
 * waiting callers. setData must run first, because it builds and connects the GoogleApiClient that
 * fetchList uses. fetchList queues callbacks under a lock and starts a silent or an interactive
 * sign-in only for the first caller. Each result, whether it comes from the pending result, its
 * callback or onActivityResult, goes through handleSignInResult, which stores the id and an
 * adjusted name and then completes and clears every queued callback. Stats, status, contact and
 * invite methods only log or return fixed values.
 */
package app.backend.gdx;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;

import app.achievements.AchievementDefinition;
import app.nav.AppContext;
import app.distribution.Market;
import app.glyph.error.GeneralError;
import app.glyph.error.RecoverableError;
import app.logging.Logs;
import app.phone.util.DigitSource;
import app.render.task.Action;
import app.render.task.Callback;
import app.review.flow.ChatContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Google sign-in provider for Android based on the Play Services auth API.
 * Statistics, friends, invites and user status are not supported.
 */
public class GoogleAuthProvider extends ActivityCashier {

	/** Used to identify authentication results in the activity. */
	private final static int SIGN_IN_ID = 2318;

	/**
	 * Created in setData and null before then, which onPause and onDestroy check.
	 */
	public GoogleApiClient apiClient;

	/**
	 * Set by a successful handleSignInResult and cleared by onCreate or by a failed result.
	 */
	public String userId, userName;

	public final Object lock = new Object();

	/**
	 * Non-empty means a sign-in is already running; every result path drains it, so later callers
	 * just wait for the same outcome.
	 */
	public final List<Callback<String>> pendingCallbacks = new ArrayList<>(8);

	/** @see ActivityCashier#ActivityCashier(Activity, Market) */
	public GoogleAuthProvider(Activity context) {
		super(context, Market.GOOGLE);
	}

	/**
	 * Static pass-through to handleSignInResult for code that holds a provider reference.
	 */
	public static void deliverSignInResult(GoogleAuthProvider provider, GoogleSignInResult result) {
		provider.handleSignInResult(result);
	}

	@Override
	public void onCreate() {
		this.clearUserData();
	}

	@Override
	public void onPause() {
		if (apiClient != null)
			apiClient.connect();
	}

	@Override
	public void onDestroy() {
		if (apiClient != null && apiClient.isConnected())
			apiClient.disconnect();
	}

	@Override
	public String getUserId() {
		return userId;
	}

	@Override
	public String getUserName() {
		return userName;
	}

	@Override
	public boolean isConnected() {
		// Fixed answers that do not depend on whether anyone is signed in.
		return true;
	}

	@Override
	public boolean isRestricted() {
		return false;
	}

	@Override
	public boolean isMuted() {
		return false;
	}

	@Override
	public boolean isPanelMode() {
		return true;
	}
	
	@Override
	public boolean isEligible() {
		return true;
	}

	/** Clears the stored user id and user name. */
	public final void clearUserData() {
		userId = null;
		userName = null;
	}

	@Override
	public final void setData(Object data) {
		// The data argument must be a String, which is passed to requestIdToken; any other type
		// throws ClassCastException.
		final String idToken = (String) data;

		// Configure sign-in to request the user's ID and an ID token; basic
		// profile is included in DEFAULT_SIGN_IN.
		final GoogleSignInOptions googleOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestId().requestIdToken(idToken).build();

		// Each call replaces the client, and both listeners get this provider.
		apiClient = new GoogleApiClient.Builder(getActivity()).addConnectionCallbacks(new ConnectionCallbacksListener(this))
				.addOnConnectionFailedListener(new ConnectionFailedListener(this)).addApi(Auth.GOOGLE_SIGN_IN_API, googleOptions).build();

		apiClient.connect();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results tagged with SIGN_IN_ID, the code fetchList passes to
		// startActivityForResult, are handled here.
		if (requestCode != SIGN_IN_ID) {
			// Ignore this request code: this result is specifically for the play
			// services interface
		}

		else {
			if (resultCode == Activity.RESULT_OK) {

				try {
					// Get the user's account and idToken
					GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
					handleSignInResult(result);
				}

				catch (Exception ex) {
					Logs.error("AndroidProviderGoogle: error obtaining result.", ex);
					// A failed extraction is treated as a failed sign-in, so queued callbacks
					// still get an error instead of waiting forever.
					handleSignInResult(null);
				}
			}

			else {
				Logs.error("AndroidProviderGoogle: activity result was not RESULT_OK but '" + resultCode + "'.");
				// Cancelled or other non-OK results also fail every pending callback.
				handleSignInResult(null);
			}
		}
	}

	@Override
	public void fetchList(Callback<String> resultCallback, final boolean silent) {
		boolean isRunning = false;

		synchronized (lock) {
			// The check and the add happen in one locked step, so two concurrent callers cannot
			// both start a sign-in.
			isRunning = pendingCallbacks.size() > 0;
			pendingCallbacks.add(resultCallback);
		}

		if (!isRunning) {
			// Errors during sign in are reported to all pending callbacks
			try {
				if (silent) {
					// Use the silent sign-in functionality to obtain account data in
					// case the player has already authorised the login in an earlier
					// session
					Logs.debug("AndroidProviderGoogle: starting silent login...");
					OptionalPendingResult<GoogleSignInResult> result = Auth.GoogleSignInApi.silentSignIn(apiClient);

					// When isDone is true a cached result is ready at once; otherwise the result
					// arrives later through SignInResultCallback.
					GoogleSignInResult googleResult = result.isDone() ? result.get() : null;
					// Waiting is skipped only if a token is present, not just an account.
					if (googleResult != null && googleResult.getSignInAccount() != null && googleResult.getSignInAccount().getIdToken() != null) {
						// Token has been obtained before, so proceed with authentication
						Logs.debug("AndroidProviderGoogle: silent login: using existing/available data.");
						handleSignInResult(googleResult);
					}

					else {
						// Result not yet available, so wait for the callback
						Logs.debug("AndroidProviderGoogle: silent login: requesting data via callback.");
						result.setResultCallback(new SignInResultCallback(this));
					}
				}

				else {
					Logs.debug("AndroidProviderGoogle: starting login with popup window...");
					Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(apiClient);
					// The outcome comes back through onActivityResult with SIGN_IN_ID.
					getActivity().startActivityForResult(signInIntent, SIGN_IN_ID);
				}
			}

			catch (Throwable ex) {
				Logs.error("AndroidProviderGoogle/sign in has produced an exception.", ex);

				// Sign in failed so notify all pending callbacks
				synchronized (lock) {
					for (int i = 0; i < pendingCallbacks.size(); i++) {
						// Each queued callback gets an error built from the same exception, and
						// then the queue is emptied so a later fetchList can start again.
						pendingCallbacks.get(i).onError(RecoverableError.from(ex, "Error trying to sign in via Google: \"{0}\".", ex));
					}

					pendingCallbacks.clear();
				}
			}
		}
	}

	public final void handleSignInResult(GoogleSignInResult result) {
		// Success needs all four checks, including a non-null ID token, because that token is what
		// the callbacks receive.
		if (result != null && result.isSuccess() && result.getSignInAccount() != null && result.getSignInAccount().getIdToken() != null) {
			Logs.info("AndroidProviderGoogle/sign in result was successful: " + result);

			this.userId = result.getSignInAccount().getId();
			this.userName = result.getSignInAccount().getDisplayName();

			if (this.userName == null) {
				// No display name available, so generate one
				this.userName = "Droider-" + DigitSource.RandomDigits.SIX_DIGITS.generate();
			}

			// Cut the name at the first separator found at position 3 or later
			int count = this.userName.length();
			// The cut point is the earliest space, dot, underscore or hyphen at index 3 or later,
			// e.g. "John Smith" has a space at 4 and becomes "John".
			int index = this.userName.indexOf(" ");

			// A separator before index 3 is ignored, e.g. "Al Smith" keeps its full name.
			if (index >= 3 && index < count)
				count = index;

			index = this.userName.indexOf(".");
			if (index >= 3 && index < count)
				count = index;

			index = this.userName.indexOf("_");
			if (index >= 3 && index < count)
				count = index;

			index = this.userName.indexOf("-");
			if (index >= 3 && index < count)
				count = index;

			if (count >= 1 && count < this.userName.length()) {
				String oldName = this.userName;
				this.userName = this.userName.substring(0, count);

				Logs.info("Username shortened from \"" + oldName + "\" to \"" + this.userName + "\".");
			}

			// Names shorter than 8 characters are padded with random decimal digits, e.g. "John"
			// gains four digits to reach 8 characters.
			if (this.userName.length() < 8) {
				this.userName += DigitSource.RandomDigits.generate("0123456789", 8 - this.userName.length());
			}

			// Set authentication on all pending callbacks
			synchronized (lock) {
				for (int i = 0; i < pendingCallbacks.size(); i++) {
					// Each callback receives the ID token, not the stored user id or name.
					pendingCallbacks.get(i).onSuccess(result.getSignInAccount().getIdToken());
				}

				pendingCallbacks.clear();
			}
		}

		else {
			// Sign in failed so reset data
			Logs.error("AndroidProviderGoogle/sign in result was not valid (signing out): " + ((result != null) ? result.getStatus() : null));
			// A failed or null result also clears any earlier user id and name.
			this.clearUserData();

			// Notify all pending callbacks
			synchronized (lock) {
				for (int i = 0; i < pendingCallbacks.size(); i++) {
					pendingCallbacks.get(i).onError(new RecoverableError("ErrorLoggingInViaGoogleETC[i18n]: Error trying to sign in via Google (result: \"{0}\"). Please make sure to select an account and give the appropriate permission, otherwise sign-in will fail. We don't collect personal information; the login is used to generate a username and unique game account.", ((result != null) ? result.getStatus() : null)));
				}

				pendingCallbacks.clear();
			}
		}
	}

	@Override
	public void reset() {
		// Only logs, and only when the config reports isSecure.
		if (AppContext.getConfig().isSecure())
			Logs.debug("AndroidProviderGoogle: stats not implemented.");
	}

	@Override
	public void dispatch(Action callback) {
		// Every dispatch call fails at once with a GeneralError.
		callback.onError(new GeneralError("AndroidProviderGoogle: stats not implemented."));
	}

	@Override
	public long getLastUpdate(AchievementDefinition achievement) {
		// Zero is returned for every achievement.
		if (AppContext.getConfig().isSecure())
			Logs.debug("AndroidProviderGoogle: stats not implemented.");

		// Stats are not available, so return default
		return 0L;
	}

	@Override
	public void setLastSeen(AchievementDefinition achievement, long count) {
		if (AppContext.getConfig().isSecure())
			Logs.debug("AndroidProviderGoogle: stats not implemented.");
	}

	@Override
	public String getTitle() {
		return this.userName;
	}

	@Override
	public String getSubtitle() {
		return this.userId;
	}

	@Override
	public String getName() {
		// No name and all three flags false, whatever the sign-in state.
		return null;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public boolean isLoaded() {
		return false;
	}

	@Override
	public boolean isSaved() {
		return false;
	}

	@Override
	public void refresh() {
		Logs.error("Provider.delUserStatus: not supported.");
	}

	@Override
	public void putPreference(String preference, String status) {
		Logs.error("Provider.putUserStatus: not supported.");
	}

	@Override
	public void fetchContacts(Callback<ChatContext.ChatUser[]> resultCallback, boolean reverse) {
		Logs.error("Provider.getUserFriend: not supported.");

		// An empty array still reports success, so callers complete normally.
		resultCallback.onSuccess(new ChatContext.ChatUser[0]);
	}

	@Override
	public ChatContext.ChatFlag getFlag() {
		Logs.error("Provider.getUserInvite: not supported.");

		// Does not support friending so don't return an invite
		return null;
	}

	@Override
	public void sendMessage(Action callback, ChatContext.ChatUser user, String message) {
		Logs.error("Provider.putUserInvite: not supported.");

		// No error condition for calling this method when not supported
		callback.onDone();
	}

	@Override
	public void showPopup() {
		try {
			Activity activity = this.getActivity();
			String appPackageName = activity.getPackageName();

			try {
				// The market URI opens the store app; if no activity handles it, the web store
				// page is used instead.
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
			}

			catch (ActivityNotFoundException anfe) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + "details?id=" + appPackageName)));
			}
		}

		catch (Throwable ex) {
			// Any other failure, such as a missing activity, is only logged.
			Logs.warn("Error asking for review.", ex);
		}
	}
}
