/*
 * Defers an HTTP request until the worker reports it ready, then hands it to libGDX networking
 * with the owning connection as response listener; send failures go to that connection's callback
 * as IoError.
 */
package app.backend.gdx;

import app.glyph.error.IoError;
import app.render.task.DelayedWorker;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

public class HttpRequestTask extends DelayedWorker {
	public final HttpConnection owner;
	public final Net.HttpRequest request;

	@Override
	public void onReady() {
		try {
			// The response, failure and cancellation all arrive later through owner, which acts as
			// the HttpResponseListener.
			Gdx.net.sendHttpRequest(request, owner);
		} catch (Exception e) {
			// Only exceptions thrown synchronously while the request is being sent are caught
			// here.
			HttpConnection.getCallback(owner).onError(new IoError(e, "Error sending HTTP request."));
		}
	}

	public HttpRequestTask(HttpConnection owner, Net.HttpRequest request) {
		this.owner = owner;
		this.request = request;
	}
}
