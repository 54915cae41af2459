/*
 * Applies a chosen image as a climate map. Each tile samples one pixel from the bitmap, and an
 * opaque pixel whose color matches a listed constant sets that tile's biome through the map of the
 * ClimateLoadAction that created this callback. Auto refresh is off during the loop, and a single
 * updateAll runs at the end. The folder of the picked file is saved in settings as the next
 * starting location for the file selector.
 */
package app.nation.editor.config;

import app.App;
import app.climate.biome.Biome;
import app.id.Pair;
import app.image.Bitmap;
import app.render.task.Callback;
import app.storage.StorageFile;
import app.ui.layouts.Dialogs;

public class ClimateColorCallback extends Callback.ThreadSafeCallback<Pair<Bitmap, StorageFile>>
{
	public final ClimateLoadAction parent;
	
	public ClimateColorCallback(ClimateLoadAction parent)
	{
		this.parent = parent;
	}
	@Override
	public void handleSuccess(Pair<Bitmap,StorageFile> results)
	{
		// A null result leaves the map untouched.
		if(results != null)
		{
			App.getInstance().getSettings().setStoreEditContentAsset(results.getSecond().getParent());
			// The tile grid is half the bitmap size on each axis, so a 200 by 120 bitmap gives 100
			// by 60 tiles; integer division drops an odd last pixel.
			final int width = results.getFirst().getW() / 2;
			final int height = results.getFirst().getHeight2() / 2;
			
			parent.map.setAutoRefresh(false);
			
			int rgb;
			int x0, y0;
			for(int y = 0; y < height; ++y)
			{
				for(int x = 0; x < width; ++x)
				{
					// Tiles outside the owner's viewport are skipped, so an image larger than the
					// map only fills the part that exists.
					if(x >= parent.map.getOwner().getViewport().getWidth() || y >= parent.map.getOwner().getViewport().getHeight())
						continue;
					// the image has twice the tile resolution; odd columns are sampled one pixel lower
					x0 = x * 2;
					// Example: tile (3, 5) reads pixel (6, 11).
					y0 = y * 2 + (x % 2 == 0 ? 0 : 1);
					rgb = results.getFirst().getPixel(x0, y0);
					
					// only fully opaque pixels are applied
					if((rgb & 0xff000000) == 0xff000000)
					{
						// Colors not listed here leave the tile's biome as it was, because there
						// is no default case.
						switch(rgb & 0x00ffffff)
						{
							case 0x0000740b:
								this.parent.map.applyBiome(x,y,Biome.NORTH_MODERATE_WARM);
								break;
							case 0x0000746b:
								this.parent.map.applyBiome(x,y,Biome.NORTH_MODERATE_MEAN);
								break;
							case 0x000076a3:
								this.parent.map.applyBiome(x,y,Biome.NORTH_MODERATE_COLD);
								break;
							case 0x0000aef0:
								this.parent.map.applyBiome(x,y,Biome.NORTH_TUNDRA);
								break;
							case 0x0000ffff:
								this.parent.map.applyBiome(x,y,Biome.NORTH_POLAR);
								break;
							case 0x00165e1e:
								this.parent.map.applyBiome(x,y,Biome.SOUTH_MODERATE_WARM);
								break;
							case 0x00165e59:
								this.parent.map.applyBiome(x,y,Biome.SOUTH_MODERATE_MEAN);
								break;
							case 0x001f6684:
								this.parent.map.applyBiome(x,y,Biome.SOUTH_MODERATE_COLD);
								break;
							case 0x002d96c2:
								this.parent.map.applyBiome(x,y,Biome.SOUTH_TUNDRA);
								break;
							case 0x0030cbce:
								this.parent.map.applyBiome(x,y,Biome.SOUTH_POLAR);
								break;
							case 0x007c6248:
								this.parent.map.applyBiome(x,y,Biome.SOUTH_STEPPE);
								break;
							case 0x007d3b7a:
								this.parent.map.applyBiome(x,y,Biome.SOUTH_CONTINENTAL);
								break;
							case 0x008c6239:
								this.parent.map.applyBiome(x,y,Biome.NORTH_STEPPE);
								break;
							case 0x0092278f:
								this.parent.map.applyBiome(x,y,Biome.NORTH_CONTINENTAL);
								break;
							case 0x00ce3230:
								this.parent.map.applyBiome(x,y,Biome.SOUTH_TROPICAL);
								break;
							case 0x00cec830:
								this.parent.map.applyBiome(x,y,Biome.SOUTH_DESERT);
								break;
							case 0x00f36c4f:
								this.parent.map.applyBiome(x,y,Biome.EQUATORIAL);
								break;
							case 0x00ff0000:
								this.parent.map.applyBiome(x,y,Biome.NORTH_TROPICAL);
								break;
							case 0x00fff200:
								this.parent.map.applyBiome(x,y,Biome.NORTH_DESERT);
								break;
						}
					}
				}
			}
			// Refresh is restored before updateAll, so the whole batch is redrawn once.
			this.parent.map.setAutoRefresh(true);
			this.parent.map.updateAll(true);
		}
	}
	@Override
	public void handleError(Exception error)
	{
		Dialogs.showError(error);
	}
}
