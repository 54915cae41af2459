/*
 * Holds the process-wide GL state in static fields and creates every texture-backed tile from it.
 * An init overload stores the GL API and buffer factory, then configure sets fixed GL state,
 * prepares the batch pool and creates the shared ScaledGLContext. The creation methods call
 * context.begin(), so init must run first, and dispose2 undoes it. Image data goes through
 * prepareData, which enforces the render thread and premultiplies alpha, and then into a GLTexture
 * wrapped as a Tile, SolidTile, ShadedTile or TexturedTile. On WebGL image data is a Pixmap; on
 * other platforms it is a Buffer.
 */
package app.font.shader;

import app.distribution.Platform;
import app.glyph.error.RuntimeWrapperException;
import app.graphics.texture.Texture;
import app.nav.AppContext;
import app.render.buffer.DirectBufferFactory;
import app.render.buffer.NativeBufferFactory;
import app.render.buffer.PixelBuffers;
import app.render.task.RenderThreadGuard;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * DirectGL: static access to the GL API, the shared render context and the creation of textures, regions and pages.
 *
 * To init it you need a GlApi.
 */
public final class DirectGL
{
  public static GlApi gl;
  public static ScaledGLContext context;
  public static NativeBufferFactory dataHandler;
  public static GLTexture defaultTexture;

  /**
   * Shared array handed to PixelBuffers.premultiplyAlpha on every non-WebGL premultiply in
   * prepareData.
   */
  public static final byte[] decodeBuffer = new byte[512 * 128];

  /**
   * Init call with the default batch size and a direct buffer factory.
   * <p>
   * @param _gl the GL API to use
   */
  public static void init(GlApi _gl)
  {
    init(_gl, getBufferSize());
  }

  public static void init(GlApi _gl, int batchSize)
  {
    // gl must be assigned before configure, because configure reads it.
    gl = _gl;
    dataHandler = new DirectBufferFactory();
    configure(batchSize);

    // Setting every byte to 0xFF gives an opaque white 16x16 RGBA image of 1024 bytes, which
    // becomes defaultTexture.
    final byte[] white16x16 = new byte[16 * 16 * 4];
    for(int i = 0; i < white16x16.length; i++)
    {
      white16x16[i] = (byte) 0xFF;
    }

    final ByteBuffer imageData = dataHandler.allocateBytes(white16x16);

    defaultTexture = new GLTexture(GL20.GL_RGBA, 16, 16, imageData, false, Texture.TextureFilter.SMOOTH);
  }

  public static void init(GlApi _gl, NativeBufferFactory _dataHandler)
  {
    init(_gl, _dataHandler, getBufferSize());
  }

  /**
   * Unlike the other init path this one never creates defaultTexture, so defaultTexture stays null
   * after this init.
   */
  public static void init(GlApi _gl, NativeBufferFactory _dataHandler, int batchSize)
  {
    gl = _gl;
    dataHandler = _dataHandler;

    configure(batchSize);
  }

  /**
   * Yields 12 * 32 = 384 on Android mobile and 12 * 1024 = 12288 on all other platforms;
   * AppContext.get() must be non-null here.
   */
  public static int getBufferSize()
  {
    return 12 * (AppContext.get()
                            .getPlatform() == Platform.MOBILE_ANDROID ? 32 : 1024);
  }

  public static void configure(int batchSize)
  {
    final GlApi l_gl = gl;

    // Blending is switched on, and depth writes and depth, stencil and cull tests are switched
    // off, so draws composite in submission order.
    enableBlend();
    l_gl.glClearColor(0f, 0f, 0f, 0f);
    l_gl.glClearDepthf(1f);
    l_gl.glDepthFunc(GL20.GL_LEQUAL);

    l_gl.glDepthMask(false);
    l_gl.glDisable(GL20.GL_DEPTH_TEST);
    l_gl.glDisable(GL20.GL_DITHER);
    l_gl.glDisable(GL20.GL_STENCIL_TEST);
    l_gl.glDisable(GL20.GL_CULL_FACE);

    GlErrors.checkError("DirectGLES20.ini(...)");

    // SpriteBatch.setup runs before the ScaledGLContext, a SpriteBatch subclass, is constructed.
    SpriteBatch.setup(batchSize);

    context = new ScaledGLContext();
  }

  public static String describeFormat(final int format)
  {
    return GlCapabilities.describe(format);
  }

  public static void enableBlend()
  {
    gl.glEnable(GL20.GL_BLEND);
    // GL_ONE with GL_ONE_MINUS_SRC_ALPHA is the premultiplied-alpha blend, matching the colour
    // data that prepareData premultiplies.
    gl.glBlendFunc(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
  }

  public static void log(final String text)
  {
    // Only checks for a pending GL error, using text as its label.
    GlErrors.checkError(text);
  }

  public static void dispose2()
  {
    // The context is disposed before the batch pool is torn down. gl is cleared last because
    // GLTexture.dispose still reads DirectGL.gl.
    context.dispose();
    context = null;

    SpriteBatch.teardown();

    // defaultTexture stays null after the init overload that takes a buffer factory.
    if(defaultTexture != null)
    {
      defaultTexture.dispose();
    }
    defaultTexture = null;

    gl = null;
  }

  public static GLTextureAtlas createAtlas(final String id, final int width, final int height, final boolean smooth,
                                           final boolean forceSquare, final boolean preserveData)
  {
    return new GLTextureAtlas(id, width, height, smooth, forceSquare, preserveData);
  }

  public static void finishAtlas(final GLTextureAtlas textureAtlas)
  {
    textureAtlas.endAtlas();
  }

  public static Object prepareData(final int width, final int height, Object imageData, final boolean premultipliedAlpha)
  {
    // The thread check is skipped entirely when no AppContext exists.
    if(AppContext.get() != null && !AppContext.get().isRenderThread())
    {
      throw new RuntimeWrapperException("OpenGL called from outside the render thread.");
    }

    if(imageData != null && premultipliedAlpha)
    {
      if(Gdx.app.getType() == ApplicationType.WebGL)
      {
        final Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        final Pixmap original = (Pixmap) imageData;

        for(int y = 0; y < height; y++)
        {
          for(int x = 0; x < width; x++)
          {
            final int pixel = original.getPixel(x, y);

            // getPixel returns RGBA8888 with alpha in the low byte, and each colour channel is
            // multiplied by alpha. For 0xFF000080, alpha is 128/255 = 0.50, so red becomes 0.50
            // while green and blue stay 0.
            final float mult = (pixel & 0xFF) / 255.0F;
            pixmap.setColor(((pixel >>> 24) & 0xFF) / 255.0F * mult, ((pixel >>> 16) & 0xFF) / 255.0F * mult, ((pixel >>> 8) & 0xFF) / 255.0F * mult, mult);

            pixmap.drawPixel(x, y);
          }
        }

        // The new Pixmap replaces the caller's; createTexture disposes it after the upload.
        imageData = pixmap;
      }
      else
      {
        // Off WebGL, the same buffer object that premultiplyAlpha was given is returned.
        PixelBuffers.premultiplyAlpha((ByteBuffer) imageData, decodeBuffer);
      }
    }

    return imageData;
  }

  /*
   * Rect Area
   */

  public static Tile createPackedRegion(final int width, final int height, Object imageData, final Texture.TextureFilter minFilter, final boolean premultipliedAlpha, final GLTextureAtlas atlas)
  {
    context.begin();

    if(atlas != null)
    {
      // On WebGL the atlas receives a ready Tile backed by its own texture; on other platforms it
      // receives the prepared pixel buffer.
      return atlas.addRegion(Gdx.app.getType() == ApplicationType.WebGL
                             ? new Tile(createTexture(width, height, imageData, minFilter, premultipliedAlpha, false), 0, 0, width, height)
                             : prepareData(width, height, imageData, premultipliedAlpha), width, height, minFilter);
    }

    // Without an atlas, each image gets its own texture, wrapped as a full-size Tile.
    return new Tile(createTexture(width, height, imageData, minFilter, premultipliedAlpha, false), 0, 0, width, height);
  }

  public static GLTexture createTexture(final int width, final int height, Object imageData, final Texture.TextureFilter minFilter, final boolean premultipliedAlpha, final boolean repeatWrap)
  {
    final Object finalImageData = prepareData(width, height, imageData, premultipliedAlpha);

    // WebGL data arrives as a Pixmap whose pixel buffer is uploaded; other platforms pass the
    // Buffer directly.
    final GLTexture tex = new GLTexture(GL20.GL_RGBA, width, height, Gdx.app.getType() == ApplicationType.WebGL ? ((Pixmap) finalImageData).getPixels() : (Buffer) finalImageData, repeatWrap, minFilter);

    // Only a premultiplied Pixmap is disposed, because prepareData created it; an unpremultiplied
    // one still belongs to the caller.
    if(premultipliedAlpha && Gdx.app.getType() == ApplicationType.WebGL)
    {
      ((Pixmap) finalImageData).dispose();
    }

    return tex;
  }

  public static SolidTile createRegion(final int width, final int height, final Object imageData, final Texture.TextureFilter minFilter, final boolean premultipliedAlpha)
  {
    context.begin();

    // repeatWrap is true, so GLTexture may round its storage up to powers of two while the tile
    // keeps width and height.
    return new SolidTile(createTexture(width, height, imageData, minFilter, premultipliedAlpha, true), 0, 0, width, height);
  }

  public static ShadedTile createSprite(final int width, final int height, final Object imageData, final Texture.TextureFilter minFilter, final boolean premultipliedAlpha)
  {
    context.begin();
    final ShadedTile tile = new ShadedTile(createTexture(width, height, imageData, minFilter, premultipliedAlpha, true), 0, 0, width, height);

    // No pixels were uploaded, so the tile is cleared before it is handed out.
    if(imageData == null)
    {
      tile.clear();
    }

    return tile;
  }

  /*
  * Page Area
  */

  public static TexturedTile createEmptyPage(final int width, final int height, final Texture.TextureFilter minFilter)
  {
    // WebGL uploads need a Pixmap, so a blank one is created, uploaded and disposed at once. On
    // other platforms, null data makes createPage clear the page instead.
    if(Gdx.app.getType() == ApplicationType.WebGL)
    {
      final Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);

      final TexturedTile region = DirectGL.createPage(width, height, pixmap, minFilter, false);
      pixmap.dispose();

      return region;
    }
    else
    {
      return DirectGL.createPage(width, height, null, minFilter, false);
    }
  }

  public static TexturedTile createPage(final int width, final int height, final Object imageData, final Texture.TextureFilter minFilter, final boolean premultipliedAlpha)
  {
    context.begin();
    final TexturedTile pageRegion = new TexturedTile(createTexture(width, height, imageData, minFilter, premultipliedAlpha, false), 0, 0, width, height);

    if(imageData == null)
    {
      pageRegion.clear();
    }

    return pageRegion;
  }

  public static Tile[] getPages()
  {
    RenderThreadGuard.check();
    // Takes a snapshot of every managed texture, each wrapped as a Tile covering its full stored
    // size.
    final Tile[] regions = new Tile[GLTexture.instances.size()];

    for(int i = 0; i < GLTexture.instances.size(); i++)
    {
      final GLTexture texture = GLTexture.instances.get(i);
      regions[i] = new Tile(texture, 0, 0, texture.getTextureWidth(), texture.getTextureHeight());
    }

    return regions;
  }

  public static String describeStore()
  {
    RenderThreadGuard.check();

    int pixels = 0;

    for(int i = 0; i < GLTexture.instances.size(); i++)
    {
      final GLTexture texture = GLTexture.instances.get(i);
      pixels += texture.getTextureWidth() * texture.getTextureHeight();
    }

    // Counts total pixels in units of 2048*2048, times ten for one decimal. A 2048x2048 plus a
    // 1024x1024 texture give 5242880 pixels; 52428800 / 4194304 = 12, which is printed as 1.2.
    final int regionsAssigned = (pixels * 10) / (2048 * 2048); // 1 decimal place
    return "Store: " + GLTexture.instances.size() + " textures, " + (regionsAssigned / 10) + "." + (regionsAssigned % 10) + " * 2048 * 2048 pixels";
  }
}
