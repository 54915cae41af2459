/*
 * Asynchronous callback that puts a loaded map picture into the primary slot of a dual drawable,
 * or logs the failure.
 */
package app.cache.report;

import app.film.Picture;
import app.logging.Logs;
import app.layout.wrap.DualDrawable;

public class MapImageCallback extends app.render.task.Callback.Base {
	public final GamePanel.Renderer renderer;
	public final DualDrawable sprite;

	public MapImageCallback(GamePanel.Renderer renderer, DualDrawable sprite) {
		this.renderer = renderer;
		this.sprite = sprite;
	}

	public void showPicture(Picture picture) {
		sprite.setPrimary(picture);
	}

	/**
	 * The result must be a Picture; any other type throws ClassCastException at this cast.
	 */
	public void onSuccess(Object result) {
		showPicture((Picture) result);
	}

	/**
	 * A failure is only logged, so the sprite keeps whatever primary picture it already had.
	 */
	public void onError(Exception exception) {
		Logs.error("Error loading map image.", exception);
	}
}
