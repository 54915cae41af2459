/*
 * Logs a failed Google API client connection with its ConnectionResult at debug level; the stored
 * GoogleAuthProvider is not consulted and no recovery is attempted.
 */
package app.backend.gdx;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import app.logging.Logs;

public class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {

	public final GoogleAuthProvider provider;
	
	public ConnectionFailedListener(GoogleAuthProvider provider) {
		this.provider = provider;
	}
	
	@Override
	public void onConnectionFailed(final ConnectionResult connectionResult) {
		Logs.debug("AndroidProviderGoogle.onConnectionFailed: " + connectionResult);
	}
}
