/*
 * Last stage of bitmap font loading: joins parsed font data with its loaded texture into a
 * renderer, stores it in the task's holder and passes it on.
 */
package font.bitmap;

import app.graphics.texture.Texture;
import app.render.task.Callback;

public class LayoutCallback extends Callback<Texture> {

	public final ImageLoadTask task;
	public final BitmapFontData source;

	public LayoutCallback(ImageLoadTask task, BitmapFontData source) {
		this.task=task;
		this.source=source;
	}

	@Override
	public void onSuccess(Texture texture) {
		task.holder.value=new TextLayoutRenderer(source, texture);
		task.callback.onSuccess(task.holder.value);
	}

	@Override
	public void onError(Exception e) {
		task.callback.onError(e);
	}

}
