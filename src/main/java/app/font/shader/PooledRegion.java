/*
 * A Tile inside an atlas page texture that hands its cell back to its page when its reference
 * count drops to exactly zero.
 */
package app.font.shader;

public class PooledRegion extends Tile
{
  public final AtlasPage atlasPage;

  public PooledRegion(final AtlasPage page, final GLTexture texture, final int x, final int y, final int w, final int h)
  {
    super(texture, x, y, w, h);

    this.atlasPage = page;
  }

  @Override
  public void release()
  {
    refCount--;

    if(refCount == 0)
    {
      AtlasPage.releaseRegion(this.atlasPage, this);
    }
  }
}
