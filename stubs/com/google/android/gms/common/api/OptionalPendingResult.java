// Stand-in for Google sign-in (Google Play services, not served by Maven Central): only the called
// members. Nobody is ever signed in here. A result that is done at once.
package com.google.android.gms.common.api;

public class OptionalPendingResult<R> {

	private final R result;

	public OptionalPendingResult(R result) {
		this.result = result;
	}

	public boolean isDone() {
		return true;
	}

	public R get() {
		return result;
	}

	public void setResultCallback(ResultCallback<? super R> callback) {
		callback.onResult(result);
	}
}
