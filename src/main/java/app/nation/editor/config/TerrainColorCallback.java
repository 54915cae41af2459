/*
 * Applies a chosen image as the terrain layer. After applyCoordinatesFlag is called with the tile
 * size and true, each tile samples one bitmap pixel and its color picks the terrain. Refresh is
 * off during the loop, and the file's folder is saved for the next selection.
 */
package app.nation.editor.config;

import app.App;
import app.game.map.Tile;
import app.id.Pair;
import app.image.Bitmap;
import app.render.task.Callback;
import app.storage.StorageFile;
import app.ui.layouts.Dialogs;

public class TerrainColorCallback extends Callback.ThreadSafeCallback<Pair<Bitmap, StorageFile>>
{
	public final TerrainLoadAction parent;
	
	public TerrainColorCallback(TerrainLoadAction parent)
	{
		this.parent = parent;
	}
	@Override
	public void handleSuccess(Pair<Bitmap,StorageFile> results)
	{
		if(results != null)
		{
			App.getInstance().getSettings().setStoreEditContentAsset(results.getSecond().getParent());
			// Half the bitmap size on each axis, so 300 by 200 pixels give 150 by 100 tiles.
			final int width = results.getFirst().getW() / 2;
			final int height = results.getFirst().getHeight2() / 2;
			
			parent.map.setAutoRefresh(false);
			parent.map.applyCoordinatesFlag(width, height, true);
			
			int rgb;
			int x0, y0;
			for(int y = 0; y < height; ++y)
			{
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
							case 0x0000a675:
								this.parent.map.applyTerrain(x,y,Tile.Terrain.EARTH_GRASS_SPARSE);
								break;
							case 0x0065a600:
								this.parent.map.applyTerrain(x,y,Tile.Terrain.EARTH_GRASS);
								break;
							case 0x00ab6923:
								this.parent.map.applyTerrain(x,y,Tile.Terrain.EARTH_PLAIN);
								break;
							// Any opaque color not listed becomes WATER, so unlike the flora and
							// climate callbacks, every opaque pixel changes its tile; transparent
							// pixels still leave the tile as it was.
							default:
								this.parent.map.applyTerrain(x,y,Tile.Terrain.WATER);
								break;
						}
					}
				}
			}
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
