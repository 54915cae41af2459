/*
 * Wraps one GL texture name and keeps it in the static instances list from creation until dispose;
 * DirectGL reads that list for getPages and describeStore. The constructor generates the name,
 * sets wrap and filter parameters, uploads the pixels, optionally builds mipmaps and unbinds. The
 * content size records what the caller asked for, and the texture size records what GL stores.
 */
package app.font.shader;

import app.glyph.error.RuntimeWrapperException;
import app.graphics.texture.Texture;
import app.logging.Logs;
import app.math.MathUtils;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * An opengl texture
 */
public final class GLTexture
{
  /** all the currently managed textures **/
  public static final List<GLTexture> instances = new ArrayList<>(256);

  /**
   * The requested size; textureWidth and textureHeight below may be larger.
   */
  public final int contentWidth;
  public final int contentHeight;
  public int textureWidth;
  public int textureHeight;
  public final int glFormat;
  public final int glId;
  public final Texture.TextureFilter filter;

  /**
   * Creates a new texture with the given internal format and size and uploads the given pixel buffer.
   */
  public GLTexture(final int glFormat, final int textureWidth, final int textureHeight, final Buffer imageData, final boolean wrapRepeat, final Texture.TextureFilter minFilter)
  {
    final GlApi l_gl = DirectGL.gl;

    // Repeat wrapping and mipmaps use power-of-two sizes
    final boolean neededForFilter = minFilter == Texture.TextureFilter.SMOOTH_MIPMAP;
    // Expanded sizes are rounded by MathUtils.nextPowerOfTwo, so 300x200 with repeat or
    // SMOOTH_MIPMAP is stored as 512x256; otherwise it stays 300x200.
    final boolean expand = wrapRepeat || neededForFilter;

    this.contentWidth = textureWidth;
    this.contentHeight = textureHeight;

    this.glFormat = glFormat;
    this.textureWidth = (expand ? MathUtils.nextPowerOfTwo(textureWidth) : textureWidth);
    this.textureHeight = (expand ? MathUtils.nextPowerOfTwo(textureHeight) : textureHeight);

    this.filter = minFilter;

    final IntBuffer temp = ByteBuffer.allocateDirect(4)
                                     .order(ByteOrder.nativeOrder())
                                     .asIntBuffer();

    // A single name is generated into a one-int, native-order direct buffer and read back as glId.
    l_gl.glGenTextures(1, temp);

    this.glId = temp.get(0);

    // On desktop, GL_TEXTURE_2D is also enabled before binding.
    if(Gdx.app.getType() == ApplicationType.Desktop)
    {
      l_gl.glEnable(GL20.GL_TEXTURE_2D);
    }

    l_gl.glActiveTexture(GL20.GL_TEXTURE0);
    l_gl.glBindTexture(GL20.GL_TEXTURE_2D, this.glId);

    l_gl.glTexParameteri(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_WRAP_S, wrapRepeat ? GL20.GL_REPEAT : GL20.GL_CLAMP_TO_EDGE);
    l_gl.glTexParameteri(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_WRAP_T, (wrapRepeat ? GL20.GL_REPEAT : GL20.GL_CLAMP_TO_EDGE));

    // Any filter other than the three handled cases throws before any pixels are uploaded.
    switch(minFilter)
    {
      case SMOOTH:
        l_gl.glTexParameteri(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MIN_FILTER, GL20.GL_LINEAR);
        l_gl.glTexParameteri(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MAG_FILTER, GL20.GL_LINEAR);
      break;
      case SMOOTH_MIPMAP:
        l_gl.glTexParameteri(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MIN_FILTER, GL20.GL_LINEAR_MIPMAP_LINEAR);
        l_gl.glTexParameteri(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MAG_FILTER, GL20.GL_LINEAR);
        l_gl.glTexParameteri(GL20.GL_TEXTURE_2D, GL20.GL_GENERATE_MIPMAP, GL20.GL_TRUE);
      break;
      case PIXELY:
        l_gl.glTexParameteri(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MIN_FILTER, GL20.GL_NEAREST);
        l_gl.glTexParameteri(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MAG_FILTER, GL20.GL_NEAREST);
      break;
      default:
        throw new RuntimeWrapperException("Type not implemented: " + minFilter);
    }

    // A row alignment of 1 matches tightly packed pixel rows for both reads and uploads.
    l_gl.glPixelStorei(GL20.GL_PACK_ALIGNMENT, 1);
    l_gl.glPixelStorei(GL20.GL_UNPACK_ALIGNMENT, 1);

    // Compares the parameters with the possibly rounded fields. If they are equal, no rounding
    // happened and the data is uploaded as is.
    if(textureWidth == this.textureWidth && textureHeight == this.textureHeight)
    {
      l_gl.glTexImage2D(GL20.GL_TEXTURE_2D, 0, glFormat, this.textureWidth, this.textureHeight, 0, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, imageData);
    }
    else if(Gdx.app.getType() != ApplicationType.WebGL)
    {
      // Storage is allocated at the rounded size without data, then the content-sized data is
      // written at offset 0,0, and the rest of the storage is left unwritten.
      l_gl.glTexImage2D(GL20.GL_TEXTURE_2D, 0, glFormat, this.textureWidth, this.textureHeight, 0, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, null);

      if(imageData != null)
      {
        l_gl.glTexSubImage2D(GL20.GL_TEXTURE_2D, 0, 0, 0, textureWidth, textureHeight, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, imageData);
      }
    }
    else
    {
      // On WebGL the rounding is dropped and the texture is stored at the content size, so
      // textureWidth equals contentWidth there.
      this.textureWidth = textureWidth;
      this.textureHeight = textureHeight;

      l_gl.glTexImage2D(GL20.GL_TEXTURE_2D, 0, glFormat, this.textureWidth, this.textureHeight, 0, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, imageData);
    }

    l_gl.glFinish();

    // Mipmaps are generated after the upload, once level 0 holds the pixels.
    if(minFilter == Texture.TextureFilter.SMOOTH_MIPMAP)
    {
      l_gl.glGenerateMipmap(GL20.GL_TEXTURE_2D);
    }

    l_gl.glBindTexture(GL20.GL_TEXTURE_2D, 0);

    // Registered once set up; only dispose removes it, so a texture that is never disposed stays
    // in instances.
    instances.add(this);
    Logs.debug("Texture/NEW: id=" + this.glId + ", content=" + this.contentWidth + "x" + this.contentHeight + ", texture=" + this.textureWidth + "x" + this.textureHeight);
    GlErrors.checkError("GLES20Texture(..., size=" + textureWidth + "x" + textureHeight + ", ...)");
  }

  /**
   * @return the OpenGL handle for this texture
   */
  public final int getId()
  {
    return this.glId;
  }

  public void bind()
  {
    DirectGL.gl.glBindTexture(GL20.GL_TEXTURE_2D, this.glId);
  }

  /**
   * Disposes the OpenGL texture
   */
  public void dispose()
  {
    final GlApi l_gl = DirectGL.gl;

    // The name to delete is passed in a one-int direct buffer, flipped so that GL reads it from
    // position 0.
    final IntBuffer temp = ByteBuffer.allocateDirect(4)
                                     .order(ByteOrder.nativeOrder())
                                     .asIntBuffer();
    ((Buffer) temp).clear();
    temp.put(this.glId);
    ((Buffer) temp).flip();

    // Unbinds first so the deleted name is not left bound.
    l_gl.glBindTexture(GL20.GL_TEXTURE_2D, 0);
    l_gl.glDeleteTextures(1, temp);

    instances.remove(this);
    Logs.debug("Texture/DEL: id=" + this.glId + ", content=" + this.contentWidth + "x" + this.contentHeight + ", texture=" + this.textureWidth + "x" + this.textureHeight);
    GlErrors.checkError("GLES20Texture.dispose(...)");
  }



  public int getTextureWidth()
  {
    return this.textureWidth;
  }

  public int getTextureHeight()
  {
    return this.textureHeight;
  }

  public void refreshMipmap()
  {
    // Only mipmapped textures regenerate, which lets AtlasPage call this after every pack whatever
    // the filter.
    if(this.filter == Texture.TextureFilter.SMOOTH_MIPMAP)
    {
      final GlApi l_gl = DirectGL.gl;
      DirectGL.context.sync();
      bind();

      if(Gdx.app.getType() == ApplicationType.Desktop)
      {
        l_gl.glEnable(GL20.GL_TEXTURE_2D);
      }

      l_gl.glGenerateMipmap(GL20.GL_TEXTURE_2D);
      l_gl.glBindTexture(GL20.GL_TEXTURE_2D, 0);
    }
  }
}
