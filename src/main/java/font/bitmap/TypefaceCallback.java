/*
 * First stage of bitmap font loading: parses the loaded description text into font data, stores it
 * in the shared holder and passes it on, or reports a failure.
 */
package font.bitmap;

import app.loader2.Loader2.Holder;
import app.render.task.Callback;

public final class TypefaceCallback extends Callback<String> {

	public final Holder holder;
	public final Callback callback;

	public TypefaceCallback(Holder holder, Callback callback) {
		this.holder=holder;
		this.callback=callback;
	}

	@Override
	public void onSuccess(String text) {
		try {
			holder.value=BitmapFontData.parse(text);
		}
		catch (Exception e) {
			callback.onError(e);
			// Returning here keeps onSuccess from being called after a parse failure.
			return;
		}
		// Outside the try, so an exception from the next stage's onSuccess is not reported again
		// as a parse error.
		callback.onSuccess(holder.value);
	}

	@Override
	public void onError(Exception status) {
		callback.onError(status);
	}

}
