/*
 * Logs Google API client connection and suspension events at debug level, including the hint
 * bundle or cause code; the GoogleAuthProvider reference is kept but not used.
 */
package app.backend.gdx;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

import app.logging.Logs;

public class ConnectionCallbacksListener implements GoogleApiClient.ConnectionCallbacks {

	public final GoogleAuthProvider provider;
	
	public ConnectionCallbacksListener(GoogleAuthProvider provider) {
		this.provider = provider;
	}
	
	@Override
	public void onConnected(final Bundle connectionHint) {
		Logs.debug("AndroidProviderGoogle.onConnected: " + connectionHint);
	}

	@Override
	public void onConnectionSuspended(final int cause) {
		Logs.debug("AndroidProviderGoogle.onConnectionSuspended: " + cause);
	}
}
