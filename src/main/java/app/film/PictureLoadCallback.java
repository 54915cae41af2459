/*
 * Adapts a picture callback into a byte callback. On success it asks the picture for its raw bytes
 * and hands them to the wrapped callback, passing null through for a missing picture and
 * forwarding errors unchanged.
 */
package app.film;

import app.render.task.Callback;

public class PictureLoadCallback extends Callback<Picture> {

	public final Sound2   sound;
	public final Callback callback;


	public PictureLoadCallback(Sound2 sound, Callback callback) {
		this.sound = sound;
		this.callback = callback;
	}


	@Override
	public void onSuccess(Picture picture) {
		// Pass the picture's raw bytes on to the wrapped callback
		if (picture != null) {
			picture.loadBytes(this.callback);
		} else {
			this.callback.onSuccess(null);
		}
	}


	@Override
	public void onError(Exception e) {
		this.callback.onError(e);
	}
}
