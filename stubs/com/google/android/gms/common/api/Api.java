// Stand-in for Google sign-in (Google Play services, not served by Maven Central): only the called
// members. Nobody is ever signed in here. An API that a client can be built with.
package com.google.android.gms.common.api;

public class Api<O> {

	public final String name;

	public Api(String name) {
		this.name = name;
	}
}
