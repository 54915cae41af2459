/*
 * Holds one atlas page as a GL-backed tile and draws packed images into it. packPage creates the
 * page texture lazily on first use, draws each incoming image at its cell and returns a
 * PooledRegion that points into the page texture. Releasing that region eventually calls
 * releaseRegion. updateRegions rebuilds the page by drawing the given regions at new positions
 * into a fresh texture and pointing them at it.
 */
package app.font.shader;

import app.graphics.texture.Texture;
import gfx.atlas.pages.AtlasPageSet;

public class AtlasPage extends gfx.atlas.pages.AtlasPage.BaseAtlasPage
{
  public TexturedTile pageTexture;

  public AtlasPage(final AtlasPageSet.BasePageSet set,
             final Texture.TextureFilter atlasType, final int width, final int height, final boolean antiAliasing, final boolean repeat, final boolean powerOfTwo)
  {
    super(set, atlasType, width, height, antiAliasing, repeat, powerOfTwo);

    this.pageTexture = null;
  }

  /**
   * Called from PooledRegion.release once a region's count reaches zero, so the base page can free
   * that region's cell.
   */
  public static void releaseRegion(final AtlasPage page, final Texture region)
  {
    page.removeImage(region);
  }

  @Override
  public void release()
  {
    this.pageTexture.release();
    this.pageTexture = null;
  }

  public TexturedTile getPageTexture()
  {
    return this.pageTexture;
  }

  @Override
  public Tile getImage(final int position)
  {
    return (Tile) super.getImage(position);
  }

  @Override
  public Tile packPage(final Object pixmap, final int cellX, final int cellY, final int w, final int h, final int originalWidth, final int originalHeight)
  {
    // The first pack creates the page texture; later packs clip to the cell area and clear it
    // before drawing.
    if(pageTexture == null)
    {
      pageTexture = DirectGL.createEmptyPage(getW(), getHeight(), getType());
    }
    else
    {
      this.pageTexture.clipRect(cellX, cellX + originalWidth, cellY, cellY + originalHeight);
      this.pageTexture.clear();
      this.pageTexture.popState();
    }

    if(pixmap instanceof Texture)
    {
      final Texture region = (Texture) pixmap;
      pageTexture.draw(region, cellX, cellY, w, h);

      // The source image is consumed: it is released right after being copied into the page.
      region.release();
    }
    else
    {
      final Tile region = DirectGL.createPackedRegion(w, h, pixmap, getType(), false, null);
      pageTexture.draw(region, cellX, cellY, w, h);

      // dispose temporary region
      region.release();
    }

    // Regenerates mipmaps so that mipmapped pages show the new cell; GLTexture.refreshMipmap does
    // nothing for other filters.
    pageTexture.getData().refreshMipmap();

    return new PooledRegion(this, this.pageTexture.getData(), cellX, cellY, w, h);
  }

  @Override
  public void updateRegions(final Texture[] newRegions, final int[] newX, final int[] newY)
  {
    final TexturedTile newTex = DirectGL.createEmptyPage(getW(), getHeight(), getType());
    DirectGL.context.begin();

    // newRegions, newX and newY are read in parallel, so newX and newY need at least as many
    // entries as newRegions.
    for(int i = 0; i < newRegions.length; i++)
    {
      final Tile region = (Tile) newRegions[i];

      final int x = newX[i];
      final int y = newY[i];
      newTex.draw(region, x, y);
      // Each moved region now refers to the new texture and its new origin before the old page
      // texture is released below.
      region.data = newTex.getData();
      region.originX = x;
      region.originY = y;
    }

    this.pageTexture.release();
    this.pageTexture = newTex;
  }
}
