// Stand-in for Google sign-in (Google Play services, not served by Maven Central): only the called
// members. Nobody is ever signed in here. The status of a result.
package com.google.android.gms.common.api;

public class Status {

	public final int code;

	public Status(int code) {
		this.code = code;
	}

	public boolean isSuccess() {
		return code == 0;
	}

	@Override
	public String toString() {
		return "Status{statusCode=" + code + "}";
	}
}
