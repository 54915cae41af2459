// Stand-in for Google sign-in (Google Play services, not served by Maven Central): only the called
// members. Nobody is ever signed in here. The sign-in entry: every sign-in answers "sign-in required" (status 4) with no account.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.Status;

public final class Auth {

	public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API");

	public static final SignInApi GoogleSignInApi = new SignInApi();

	public static final class SignInApi {

		private static GoogleSignInResult signedOut() {
			return new GoogleSignInResult(null, new Status(4));
		}

		public Intent getSignInIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
		}

		public GoogleSignInResult getSignInResultFromIntent(Intent data) {
			return signedOut();
		}

		public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
			return new OptionalPendingResult<>(signedOut());
		}
	}
}
