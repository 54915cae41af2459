/*
 * Passes each Google sign-in result to GoogleAuthProvider.deliverSignInResult for the provider
 * given at construction, doing no handling of its own.
 */
package app.backend.gdx;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ResultCallback;

public class SignInResultCallback implements ResultCallback<GoogleSignInResult> {

	public final GoogleAuthProvider provider;
	
	public SignInResultCallback(GoogleAuthProvider provider) {
		this.provider = provider;
	}
	
	@Override
	public void onResult(final GoogleSignInResult result) {
		GoogleAuthProvider.deliverSignInResult(this.provider, result);
	}
	
}
