/*
 * Delivers a loaded picture to a Sound2 on success, setting it as the delegate with the stored
 * page set and then clearing the sound's listeners. Progress and errors, including exceptions
 * thrown while setting the delegate, are forwarded to the sound.
 */
package app.film;

import app.render.task.Callback;
import gfx.atlas.pages.AtlasPageSet;

/**
 * Attaches {@link Picture} to the associated {@link Sound2}.
 */
public class PictureResultCallback extends Callback.ThreadSafeCallback<Picture> {
	public final Sound2        sound;
	public final AtlasPageSet pageSet;


	public PictureResultCallback(Sound2 sound, AtlasPageSet pageSet) {
		super();
		this.sound = sound;
		this.pageSet = pageSet;
	}


	@Override
	public void handleSuccess(Picture res) {
		try {
			this.sound.setDelegate(res, this.pageSet);
			this.sound.clearListeners();
		}
		catch (Exception e) {
			this.handleError(e);
		}
	}


	@Override
	public void handleProgress(float percentage) {
		this.sound.notifyVolume(percentage);
	}


	@Override
	public void handleError(Exception e) {
		this.sound.notifyError(e);
	}
}
