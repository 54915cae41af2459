// Stand-in for Google sign-in (Google Play services, not served by Maven Central): only the called
// members. Nobody is ever signed in here. The API client: it connects at once and tells its callbacks so.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public final Context context;
	private final List<ConnectionCallbacks> callbacks;
	private boolean connected;

	private GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks) {
		this.context = context;
		this.callbacks = callbacks;
	}

	public void connect() {
		connected = true;
		for (ConnectionCallbacks callback : callbacks) {
			callback.onConnected(null);
		}
	}

	public boolean isConnected() {
		return connected;
	}

	public void disconnect() {
		connected = false;
	}

	public static class Builder {
		private final Context context;
		private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

		public Builder(Context context) {
			this.context = context;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
			callbacks.add(callback);
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			return this;
		}

		public <O> Builder addApi(Api<O> api, O options) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(context, callbacks);
		}
	}
}
