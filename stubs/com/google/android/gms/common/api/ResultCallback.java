// Stand-in for Google sign-in (Google Play services, not served by Maven Central): only the called
// members. Nobody is ever signed in here. The callback of a pending result.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
	void onResult(R result);
}
