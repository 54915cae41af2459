/*
 * Second stage of bitmap font loading: after the font description is parsed, it finds the PNG
 * beside it, picks texture filtering from the font's smoothing mode and requests the texture. The
 * loaded texture goes to a LayoutCallback, which builds the renderer. Any failure here or upstream
 * goes to the outer callback's onError.
 */
package font.bitmap;

import app.glyph.error.RuntimeWrapperException;
import app.graphics.texture.Texture;
import app.loader2.Loader2.Holder;
import app.nav.AppContext;
import app.phone.util.StringUtils;
import app.render.task.Callback;
import app.storage.Resource;
import gfx.atlas.pages.AtlasPageSet;

public final class ImageLoadTask extends Callback<BitmapFontData> {

	public final Callback callback;
	public final Resource file;
	public final AtlasPageSet renderMode;
	public final Holder holder;

	public ImageLoadTask(Callback callback, Resource file, AtlasPageSet renderMode, Holder holder) {
		this.callback=callback;
		this.file=file;
		this.renderMode=renderMode;
		this.holder=holder;
	}

	@Override
	public void onSuccess(BitmapFontData source) {
		try {
			// Reports halfway progress: the description is done and the image is still to load.
			callback.onProgress(.5f);
			// Replaces everything from the first dot of the file name with .png in the same
			// folder, so ui.fnt becomes ui.png and a.b.fnt becomes a.png.
			final Resource pngFile=file.getParent().resolve(file.getName().substring(0, StringUtils.indexOfChar((CharSequence)file.getName(), '.', 0))+".png");

			final BitmapFontData.Smoothing smoothing=source.getSmoothing();
			final Texture.TextureFilter filter;
			final boolean scaleUp;

			// Stays null for the distance-field modes, which load without the page set and without
			// scale-up.
			AtlasPageSet textureLoadContext = null;

			switch (smoothing) {
				case SMOOTH_SDF:
				case SMOOTH_SDF_MULTI:
				case SMOOTH_SDF_DENSE:
				filter=Texture.TextureFilter.SMOOTH;
				scaleUp=false;
				break;

				case PIXELY:
				filter=Texture.TextureFilter.PIXELY;
				scaleUp=true;
				textureLoadContext=renderMode;
				break;

				case SMOOTH:
				filter=Texture.TextureFilter.SMOOTH;
				scaleUp=true;
				textureLoadContext=renderMode;
				break;

				default:
				// Thrown inside the try, so it reaches the outer callback's onError instead of
				// escaping.
				throw new RuntimeWrapperException("Image type not implemented: "+smoothing);
			}

			// The LayoutCallback is given this task so it can reach the holder and the outer
			// callback.
			AppContext.getTextureLoader().loadTexture(new LayoutCallback(this, source), pngFile, filter, textureLoadContext, scaleUp);
		}
		catch (Exception e) {
			callback.onError(e);
		}
	}

	@Override
	public void onError(Exception e) {
		callback.onError(e);
	}

}
