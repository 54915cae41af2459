/*
 * Specialises the base page set so that its pages are this package's AtlasPage and packed regions
 * come back as Tile. DirectGL.createPackedRegion feeds images in through addRegion, which packs
 * them onto a page through the base pack.
 */
package app.font.shader;

import app.graphics.texture.Texture;
import gfx.atlas.pages.AtlasPageSet;

public class GLTextureAtlas extends AtlasPageSet.BasePageSet
{

  public GLTextureAtlas(final String id, final int minWidth, final int minHeight, final boolean smooth,
                    final boolean pow2, final boolean preserveData)
  {
    super(id, minWidth, minHeight, smooth, pow2, preserveData);
  }

  @Override
  public AtlasPage getPage(final int position)
  {
    return (AtlasPage) super.getAtlasPage(position);
  }

  public Tile addRegion(final Object imageData, final int width, final int height, final Texture.TextureFilter atlasType)
  {
    return (Tile) super.pack(imageData, width, height, atlasType);
  }

  @Override
  public final gfx.atlas.pages.AtlasPage.BaseAtlasPage newPage(final AtlasPageSet.BasePageSet set, final Texture.TextureFilter textureAtlasType, final int width, final int height, final boolean smoothing, final boolean preserveData, final boolean pow2)
  {
    // Every page the base set creates here is an AtlasPage, which the cast in getPage relies on.
    return new AtlasPage(set, textureAtlasType, width, height, smoothing, preserveData, pow2);
  }
}
