/*
 * URL-bound connection base that creates HttpConnection readers for byte ranges and copies itself
 * for new URLs.
 */
package app.backend.gdx;

import app.net.http.ReadableConnection;
import app.net.http2.ConnectionBase;

public final class PathNode extends ConnectionBase {
	public PathNode(String url) {
		super(url);
	}

	@Override
	public ConnectionBase withUrl(String url) {
		return new PathNode(url);
	}

	@Override
	public ReadableConnection openRange(int method, boolean disableCache, long startRange, long endRange) {
		return new HttpConnection(this, method, disableCache, startRange, endRange);
	}
}
