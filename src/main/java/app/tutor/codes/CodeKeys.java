/*
 * Exposes a service type and a name that both use the string "code"; the constructor passes nulls
 * to its parent.
 */
package app.tutor.codes;

import app.api.docs.ServiceType;
import app.network.managers.CachingSource;

public final class CodeKeys extends CachingSource {

	public static final ServiceType codeKey = new ServiceType("code");

	protected CodeKeys() {
		super(null, null);
	}

	public String getName() {
		return "code";
	}

}
