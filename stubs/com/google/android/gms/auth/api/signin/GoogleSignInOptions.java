// Stand-in for Google sign-in (Google Play services, not served by Maven Central): only the called
// members. Nobody is ever signed in here. The sign-in options.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

	public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null);

	public final String idToken;

	private GoogleSignInOptions(String idToken) {
		this.idToken = idToken;
	}

	public static class Builder {
		private String idToken;

		public Builder(GoogleSignInOptions options) {
			this.idToken = options.idToken;
		}

		public Builder requestId() {
			return this;
		}

		public Builder requestIdToken(String serverClientId) {
			this.idToken = serverClientId;
			return this;
		}

		public GoogleSignInOptions build() {
			return new GoogleSignInOptions(idToken);
		}
	}
}
