/*
 * Applies a chosen image as a flora and feature layer. After applyCoordinatesFlag is called with
 * the tile size and false, each tile samples one pixel, and an opaque pixel that matches a listed
 * color gets the feature named in that case. It follows the same sampling, refresh and
 * saved-folder steps as the climate and terrain callbacks.
 */
package app.nation.editor.config;

import app.App;
import app.game.map.Tile;
import app.id.Pair;
import app.image.Bitmap;
import app.render.task.Callback;
import app.storage.StorageFile;
import app.ui.layouts.Dialogs;

public class FloraColorCallback extends Callback.ThreadSafeCallback<Pair<Bitmap, StorageFile>>
{
	public final FloraLoadAction parent;
	
	public FloraColorCallback(FloraLoadAction parent)
	{
		this.parent = parent;
	}
	@Override
	public void handleSuccess(Pair<Bitmap,StorageFile> results)
	{
		if(results != null)
		{
			App.getInstance().getSettings().setStoreEditContentAsset(results.getSecond().getParent());
			// Half the bitmap size on each axis, so a 64 by 48 image gives 32 by 24 tiles.
			final int width = results.getFirst().getW() / 2;
			final int height = results.getFirst().getHeight2() / 2;
			
			parent.map.setAutoRefresh(false);
			// This is called with the sampled size before any tile is written; the terrain
			// callback passes true here instead.
			parent.map.applyCoordinatesFlag(width, height, false);
			
			int rgb;
			int x0, y0;
			for(int y = 0; y < height; ++y)
			{
				// Unlike the climate callback, nothing is clipped to the viewport here, so every
				// sampled tile is passed to applyFeature.
				for(int x = 0; x < width; ++x)
				{
					// the image has twice the tile resolution; odd columns are sampled one pixel lower
					x0 = x * 2;
					y0 = y * 2 + (x % 2 == 0 ? 0 : 1);
					rgb = results.getFirst().getPixel(x0, y0);
					
					// only fully opaque pixels are applied
					if((rgb & 0xff000000) == 0xff000000)
					{
						switch(rgb & 0x00ffffff)
						{
							case 0x00004d71:
								parent.map.applyFeature(x,y,Tile.Feature.FLORA_PALM_DENSE);
								break;
							case 0x00007236:
								parent.map.applyFeature(x,y,Tile.Feature.FLORA_PINE_DENSE);
								break;
							case 0x0000aef0:
								parent.map.applyFeature(x,y,Tile.Feature.RIVER);
								break;
							case 0x00016c9d:
								parent.map.applyFeature(x,y,Tile.Feature.FLORA_PALM);
								break;
							case 0x0001a04c:
								parent.map.applyFeature(x,y,Tile.Feature.FLORA_PINE);
								break;
							case 0x00464646:
								parent.map.applyFeature(x,y,Tile.Feature.BLOCK_ROCK);
								break;
							case 0x006f6f6f:
								parent.map.applyFeature(x,y,Tile.Feature.BLOCK_HILL);
								break;
							case 0x00790000:
								parent.map.applyFeature(x,y,Tile.Feature.BLOCK_FIRE);
								break;
							// Unlisted colors leave the tile's feature unchanged.
							default:
								break;
						}
					}
				}
			}
			
			parent.map.setAutoRefresh(true);
			parent.map.updateAll(true);
		}
	}
	@Override
	public void handleError(Exception error)
	{
		Dialogs.showError(error);
	}
}
